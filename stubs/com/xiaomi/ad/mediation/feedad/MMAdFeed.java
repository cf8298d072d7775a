/*
 * Load answers before it returns, chosen by MiMoNewSdk.answer; the context and config are ignored.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Xiaomi ad SDK's feed-ad loader; see MiMoNewSdk. */
public class MMAdFeed {
    private final String adUnitId;

    public MMAdFeed(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        if ("load-error".equals(MiMoNewSdk.answer)) {
            listener.onFeedAdLoadError(new MMAdError(-300));
            return;
        }
        List<MMFeedAd> ads = new ArrayList<>();
        if (!"no-fill".equals(MiMoNewSdk.answer)) {
            ads.add(new MMFeedAd(adUnitId));
        }
        listener.onFeedAdLoaded(ads);
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
