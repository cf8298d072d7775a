/*
 * Load answers before it returns, chosen by MiMoNewSdk.answer; the context, unit id and config are
 * ignored.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/** Stand-in for the Xiaomi ad SDK's reward-video loader; see MiMoNewSdk. */
public class MMAdRewardVideo {
    public MMAdRewardVideo(Context context, String adUnitId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if ("load-error".equals(MiMoNewSdk.answer)) {
            listener.onRewardVideoAdLoadError(new MMAdError(-300));
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
        }
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
