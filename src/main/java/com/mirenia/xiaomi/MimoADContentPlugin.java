/*
 * Bridges a Unity game to the MiMo ad SDK through one shared instance. Init starts the SDK and,
 * once it reports success, creates the reward-video and feed ad loaders. RequestVideoAD caches a
 * loaded reward video that PlayVideoAD later shows, and RequestPopupAD caches one feed ad that
 * ShowPopupAD hands to PopupAdActivity. Every outcome goes back to the Unity object MimoADServer
 * as a string message, and reward-video results are packed as JSON by SendVideoCompleteHandle.
 * Closing a popup flows through popupEventDispatcher to the open activity, which calls
 * OnPopupADCloseMsg to release the ad and reset the shown flag.
 */
package com.mirenia.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.List;

import org.json.JSONObject;

/**
 * 小米广告内容插件
 */
public class MimoADContentPlugin
{
    /**
     * Created on the first instance() call; PopupAdActivity reaches the cached popup ad and the
     * dispatcher through it.
     */
    private static MimoADContentPlugin _instance = null;

    private static String TAG = "Mimo";

    private MMAdRewardVideo mAdRewardVideo;  // 小米广告对象
    private MMAdFeed mmAdFeed;  //弹窗广告
    /**
     * Non-null means a loaded popup ad is ready: RequestPopupAD reuses it, PopupAdActivity renders
     * it, and OnPopupADCloseMsg destroys and clears it.
     */
    public MMFeedAd waitFeedAd;  //弹窗广告组件
    /**
     * Holds the reward ad loaded by RequestVideoAD until it is shown; PlayVideoAD treats null as
     * nothing to play.
     */
    private MutableLiveData<MMRewardVideoAd> mVideoAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mVideoAdError = new MutableLiveData<>();
    /**
     * Stays true from ShowPopupAD until OnPopupADCloseMsg, which blocks a second popup and gates
     * both close paths.
     */
    private boolean hasShowFeedAD = false;   // 是否已经展示弹窗广告

    /**
     * Results of the current reward play: cleared at the start of PlayVideoAD, set by the SDK
     * callbacks, and reported by SendVideoCompleteHandle as validity, isSkip and hasPlayAD.
     */
    private boolean validity, stopAD, hasPlayAD;
    /**
     * codeId is the first Init argument, passed to the SDK init and echoed in the finish JSON;
     * videoAdId is the reward-video slot used once init succeeds.
     */
    private String codeId,videoAdId;

    /**
     * The name is used only as the dispatcher's log tag; PopupAdActivity registers its close
     * listener here.
     */
    public PGEventDispatcher popupEventDispatcher = new PGEventDispatcher("XiaoMiPopupEvent");

    public static MimoADContentPlugin instance()
    {
        if (_instance == null)
        {
            _instance = new MimoADContentPlugin();
        }
        return _instance;
    }

    //unity
    private void UnitySendMessage(String methodName, String msg)
    {
        // Null becomes an empty string, so callers such as OnPopupADCloseMsg can pass null.
        if (msg == null)   msg = "";
        // Any exception from the send is caught and logged with the same text, so a failed send
        // never reaches the caller.
        try
        {
            UnityPlayer.UnitySendMessage("MimoADServer", methodName, msg);
            Log.i(TAG, "UnitySendMessage: MimoADServer, " + methodName + ", " + msg);
        }
        catch (Exception e)
        {
            Log.i(TAG, "UnitySendMessage: MimoADServer, " + methodName + ", " + msg);
        }
    }

    private void RunSafelyOnUiThread( final Runnable command ) {
        // Posts to the current Unity activity's UI thread; an exception thrown by the command is
        // logged and swallowed instead of escaping on that thread.
        GetActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } catch(Exception e) {
                    Log.e("MimoAD","Exception running command on UI thread: "+e.getMessage());
                }
            }
        });
    }

    //初始化
    public void Init(String videoCodeID, String appKey, String videoID, String popupID)
    {
        // Stored before init because the success callback reads videoAdId and
        // SendVideoCompleteHandle later echoes codeId.
        codeId = videoCodeID;
        videoAdId = videoID;
        // mAdRewardVideo and mmAdFeed are assigned only in onSuccess below, so until the SDK
        // reports success they stay null. RequestVideoAD and RequestPopupAD check for this.
        MiMoNewSdk.init(GetApplication(), videoCodeID, appKey,
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(),

                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        mAdRewardVideo = new MMAdRewardVideo(GetApplication(), videoAdId);
                        mAdRewardVideo.onCreate();

                        mmAdFeed = new MMAdFeed(GetApplication(), popupID);
                        mmAdFeed.onCreate();

                        Log.i(TAG, "Mimo初始化成功");
                    }

                    @Override
                    public void onFailed(int i) {
                        Log.i(TAG, "Mimo初始化失败:"+i);
                    }
                });
    }

    //请求激励广告（开始缓存激励广告）
    public void RequestVideoAD()
    {
        Log.d(TAG, "RequestVideoAD");
        // Unity receives an empty message for every failure and a non-empty one on success, so it
        // can tell the two apart by emptiness alone.
        if(mAdRewardVideo==null)
        {
            UnitySendMessage("OnVideoADLoadMsg", ""); // 通知Unity端广告请求失败
            Log.i(TAG, "Mimo激励广告初始化失败");
            return;
        }

        // Image and view sizes are both set to the current display size, so a 1080 by 2340 screen
        // requests 1080 by 2340.
        int width = GetActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = GetActivity().getWindowManager().getDefaultDisplay().getHeight();
        MMAdConfig myAdConfig = new MMAdConfig();
        myAdConfig.supportDeeplink = true;
        myAdConfig.imageWidth = width;
        myAdConfig.imageHeight = height;
        myAdConfig.viewWidth = width;
        myAdConfig.viewHeight = height;
        myAdConfig.setRewardVideoActivity(GetActivity());

        mAdRewardVideo.load(myAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                // A load callback that delivers no ad counts as a failure and is recorded with
                // error code -100.
                if (mmRewardVideoAd == null) {
                    mVideoAdError.setValue(new MMAdError(-100));
                    UnitySendMessage("OnVideoADLoadMsg", ""); // 通知Unity端广告请求失败
                    Log.i(TAG, "Mimo没有激励广告请求");
                } else {
                    // Caching the ad here is what lets PlayVideoAD show it later.
                    mVideoAd.setValue(mmRewardVideoAd);
                    UnitySendMessage("OnVideoADLoadMsg", "codeId");
                    Log.i(TAG, "Mimo激励广告请求成功");
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                mVideoAdError.setValue(mmAdError);
                UnitySendMessage("OnVideoADLoadMsg", ""); // 通知Unity端广告请求失败
                Log.i(TAG, "Mimo激励广告请求失败:" + mmAdError);
            }
        });

    }

    //播放视频广告
    public void PlayVideoAD()
    {
        // Flags are reset first so the JSON reflects only this play; with no cached ad, Unity
        // immediately gets validity, isSkip and hasPlayAD all false.
        validity = stopAD = hasPlayAD = false;
        Log.d(TAG, "PlayVideoAD");

        if (mVideoAd.getValue() == null)
        {
            SendVideoCompleteHandle(); // 未兑换，通知Unity端广告结束等操作
            return;
        }

        RunSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is attached on the UI thread just before showAd, so this play's
                // callbacks update the flags that SendVideoCompleteHandle reads.
                mVideoAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                        mVideoAd.setValue(null); // 展示后置null，防止重复展示
                        hasPlayAD = true; // 表示广告已经展示
                        Log.i(TAG, "Mimo激励广告展示");
                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                        Log.i(TAG,"Mimo激励广告展示点击");
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                        SendVideoCompleteHandle(); // 未兑换，通知Unity端广告结束等操作
                        Log.i(TAG,"Mimo激励广告展示错误");
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                        Log.i(TAG,"Mimo激励广告展示完成");
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                        // If onAdReward fired before the close, Unity gets validity true and
                        // hasPlayAD true; after a skip it also gets isSkip true.
                        SendVideoCompleteHandle(); // 通知Unity端广告结束等操作
                        Log.i(TAG,"Mimo激励广告展示关闭");
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                        validity = true; // 标记已获得奖励
                        Log.i(TAG,"Mimo激励广告展示发放奖励:" + mmAdReward);
                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                        stopAD = true; // 标记已跳过
                        Log.i(TAG,"Mimo激励广告展示跳过");
                    }
                });
                mVideoAd.getValue().showAd(GetActivity());
            }
        });
    }

    // 请求弹窗广告
    public void RequestPopupAD()
    {
        Log.d(TAG, "RequestPopupAD");

        // A cached ad short-circuits the load and is reported with the same true message as a
        // fresh load.
        if (waitFeedAd != null) { // 有广告了，不再取请求
            UnitySendMessage("OnLoadPopupCB", "true");
            return;
        }

        if(mmAdFeed==null)
        {
            UnitySendMessage("OnLoadPopupCB", ""); // 通知Unity端广告请求失败
            Log.i(TAG, "Mimo弹窗广告初始化失败");
            return;
        }

        MMAdConfig mmAdConfig = new MMAdConfig();
        // Requests a single 960x540 image ad; only the first ad of the result list is kept.
        mmAdConfig.imageWidth = 960;
        mmAdConfig.imageHeight = 540;
        mmAdConfig.adCount = 1;
        mmAdConfig.setFeedActivity(GetActivity());

        mmAdFeed.load(mmAdConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                if (ads == null || ads.size() == 0) {
                    Log.w(TAG, "RequestPopupAD.Result: 无广告");
                    // Unity gets true on success and other text on failure: empty when not
                    // initialized, this no-ad text, or the SDK error message.
                    UnitySendMessage("OnLoadPopupCB", "无广告");
                } else {
                    Log.w(TAG, "RequestPopupAD.Result: 有广告");
                    waitFeedAd = ads.get(0);
                    UnitySendMessage("OnLoadPopupCB", "true");
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                Log.w(TAG, "RequestPopupAD.ResultError:" + mmAdError.errorCode + "-" + mmAdError.errorMessage);
                UnitySendMessage("OnLoadPopupCB", mmAdError.errorMessage);
            }
        });
    }

    // 显示弹窗广告
    public void ShowPopupAD()
    {
        Log.d(TAG, "ShowPopupAD");
        if(waitFeedAd==null)
        {
            Log.w(TAG, "ShowPopupAD: Not feed ad.");
            return;
        }
        if (hasShowFeedAD) {
            Log.w(TAG, "ShowPopupAD：Already Show Popup AD");
            return;
        }
        // The flag is set before the activity launch is posted, so a second call in the meantime
        // is rejected.
        hasShowFeedAD = true;

        RunSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 拉起弹窗广告Activity
                Activity activity = GetActivity();
                // PopupAdActivity reads waitFeedAd in its onCreate; launching without animation
                // matches the activity's own finish override.
                activity.startActivity(new Intent(activity, PopupAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            }
        });
    }

    public void OnPopupADCloseMsg()
    {
        // The guard makes repeated calls harmless: PopupAdActivity may call this from its close
        // button, Unity's close, a render failure and onDestroy, and only the first call destroys
        // the ad and notifies Unity.
        if(!hasShowFeedAD)return;
        hasShowFeedAD = false;
        waitFeedAd.destroy();
        // Clearing the cache makes the next RequestPopupAD load a new ad.
        waitFeedAd = null;
        UnitySendMessage("OnClosePopupCB", null); // NOTE: Unity 端广告结束等操作
    }

    //关闭弹窗广告
    public void ClosePopupAD()
    {
        if(!hasShowFeedAD)return;
        // The open PopupAdActivity's listener reacts by closing itself, which in turn calls
        // OnPopupADCloseMsg.
        popupEventDispatcher.Trigger();
    }

    // 视频广告相关操作回调到Unity端
    public void SendVideoCompleteHandle()
    {
        // After a rewarded, unskipped play this builds codeId plus validity true, isSkip false,
        // hasPlayAD true; if a put fails, the trace is printed and the partly filled object is
        // still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("codeId", codeId);
            obj.put("validity", validity);
            obj.put("isSkip", stopAD);
            obj.put("hasPlayAD", hasPlayAD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UnitySendMessage("OnVideoADFinishedMsg", obj.toString()); // NOTE: Unity 端广告结束等操作
    }

    private Application GetApplication() {
        // Both getters depend on UnityPlayer.currentActivity being set; every SDK call and UI post
        // in this class goes through them.
        return UnityPlayer.currentActivity.getApplication();
    }

    private Activity GetActivity() {
        return UnityPlayer.currentActivity;
    }
}
