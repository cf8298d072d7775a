/*
 * registerView only calls onAdShown at once, ignoring the views and clicks; texts, pattern type
 * and images are fixed or chosen by MiMoNewSdk.answer, and getPackageName gives null.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad SDK's loaded feed ad; see MiMoNewSdk. It is an image ad (pattern
 * type 1) whose title and description name its ad unit, with the placeholder stubs/ad_image.png
 * as its one image and stubs/ad_logo.png as its logo.
 */
public class MMFeedAd {
    private final String adUnitId;

    MMFeedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void registerView(Context context, ViewGroup container, View content, List<View> clickViews,
            List<View> creativeViews, FrameLayout.LayoutParams params, FeedAdInteractionListener listener,
            Object extra) {
        listener.onAdShown(this);
    }

    public String getTitle() {
        return "Ad " + adUnitId;
    }

    public String getDescription() {
        return "title-only".equals(MiMoNewSdk.answer) ? getTitle() : "An image ad of unit " + adUnitId;
    }

    public Bitmap getAdLogo() {
        return BitmapFactory.decodeFile(new File("stubs/ad_logo.png").getAbsolutePath());
    }

    public int getPatternType() {
        return "text-ad".equals(MiMoNewSdk.answer) ? 0 : 1;
    }

    public List<Image> getImageList() {
        List<Image> images = new ArrayList<>();
        if (!"no-image".equals(MiMoNewSdk.answer)) {
            images.add(new Image(new File("stubs/ad_image.png").getAbsolutePath()));
        }
        return images;
    }

    public String getPackageName() {
        return null;
    }

    public void destroy() {
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
