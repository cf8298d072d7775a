package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the Xiaomi ad SDK (an ad service, not rebuilt here). By default it answers as the
 * service does when all goes well: init succeeds, a load delivers one ad, and a shown video is
 * watched to the end.
 */
public class MiMoNewSdk {
    /**
     * Set only by a test's own code, to reach another answer that the service gives: "load-error"
     * (both loads fail), "no-fill" (a feed load delivers no ad), "skip" (the video is skipped),
     * "text-ad" (the feed ad is not an image ad), "no-image" (it has no image) or "title-only"
     * (its description is its title).
     */
    public static String answer = "";

    public static void init(Context context, String appId, String appKey, MIMOAdSdkConfig config,
            IMediationConfigInitListener listener) {
        listener.onSuccess();
    }
}
