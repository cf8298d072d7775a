/*
 * Shows the popup feed ad cached in MimoADContentPlugin as a full-screen, animation-free activity
 * with the system bars hidden. onCreate binds the layout, registers a close listener on the
 * plugin's popupEventDispatcher and renders the ad. The close button, a Unity close request, a
 * render failure and onDestroy all funnel into ClosePopupAD, which tells the plugin to release the
 * ad and notify Unity before finishing. The back key is swallowed, so the popup closes only
 * through those paths.
 */
package com.mirenia.xiaomi;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.mirenia.xiaomi.databinding.ActivityPopupAdBinding;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class PopupAdActivity extends AppCompatActivity {
    private ActivityPopupAdBinding binding;

    private boolean hasComplete;
    private ViewGroup mAdViewContainer;
    private ViewGroup mAdContent;

    public static final String TAG = "PopupAd";

    // Unity's ClosePopupAD triggers popupEventDispatcher, which closes this popup.
    private final IPGEventListner closeListener = new IPGEventListner() {
        @Override
        public void Trigger() {
            ClosePopupAD();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HideSystemBar();
        binding = ActivityPopupAdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both lookups must come before RenderAd, which fills views inside mAdViewContainer and
        // registers mAdContent as clickable.
        mAdViewContainer = findViewById(R.id.popup_ad_layerout);
        mAdContent = mAdViewContainer.findViewById(R.id.popup_ad_view);
        MimoADContentPlugin.instance().popupEventDispatcher.AddListener(closeListener);

        // waitFeedAd is non-null here because ShowPopupAD launches this activity only after
        // checking it.
        RenderAd(MimoADContentPlugin.instance().waitFeedAd);

        mAdViewContainer.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "click close btn.");
                ClosePopupAD();
            }
        });
    }

    // 隐藏底部导航条
    private void HideSystemBar() {
        // API levels 12 to 18 get View.GONE as the flag value; KitKat and later get immersive
        // sticky mode, where a swipe shows the bars briefly before they hide again; older levels
        // are left untouched.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener keeps the shared dispatcher from calling into a destroyed
        // activity; the following ClosePopupAD releases the ad and notifies Unity even when the
        // system destroys the popup, while the plugin's flag stops a second notification.
        MimoADContentPlugin.instance().popupEventDispatcher.RemoveListener(closeListener);
        ClosePopupAD();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);// 取消拉起动画
    }

    private void ClosePopupAD()
    {
        if(hasComplete)return;
        MimoADContentPlugin.instance().OnPopupADCloseMsg();
        finish();
    }

    // 将广告绑定器绑定当视图中
    private void RenderAd(MMFeedAd feedAd) {
        hasComplete = false;
        // mAdContent is registered as the click area and the call-to-action view as the creative
        // view, with zero-by-zero clickable layout params.
        List<View> clickView = new ArrayList<View>();
        clickView.add(mAdContent);
        List<View> creativeView = new ArrayList<View>();
        TextView cta = mAdViewContainer.findViewById(R.id.view_ad_cta);
        creativeView.add(cta);

        // 注册视图
        FrameLayout.LayoutParams clickableParams = new FrameLayout.LayoutParams(0, 0);
        feedAd.registerView(this, mAdViewContainer, mAdContent, clickView, creativeView, clickableParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                Log.d(TAG, "show popup ad event.");
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                Log.d(TAG, "click popup ad event.");
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                Log.e(TAG, "popup ad error: " + mmAdError.errorMessage);
            }
        }, null);

        // 设置广告标题
        String title = feedAd.getTitle();
        String description = feedAd.getDescription();
        TextView titleText = mAdViewContainer.findViewById(R.id.view_ad_title_text_view);
        TextView descText = mAdViewContainer.findViewById(R.id.view_ad_desc_text_view);
        // When the description is empty or matches the title, only the title row is shown.
        if (title.equals(description) || description.isEmpty()) { // 只有标题
            titleText.setVisibility(View.VISIBLE);
            descText.setVisibility(View.GONE);
            titleText.setText(feedAd.getTitle());
        } else {
            titleText.setVisibility(View.VISIBLE);
            descText.setVisibility(View.VISIBLE);
            titleText.setText(feedAd.getTitle());
            descText.setText(feedAd.getDescription());
        }

        // 设置来源logo
        ImageView adSourceLogo = mAdViewContainer.findViewById(R.id.ad_logo_image_view);
        if (feedAd.getAdLogo() != null) {
            adSourceLogo.setImageBitmap(feedAd.getAdLogo());
        } else {
            adSourceLogo.setImageBitmap(null);
        }

        cta.setVisibility(View.GONE);// 隐藏行动按钮，无下载和点击按钮
        // The container stays invisible until an image is available, so an unusable ad is never
        // seen before the popup closes.
        mAdViewContainer.setVisibility(View.INVISIBLE);

        ImageView image = mAdViewContainer.findViewById(R.id.ad_image_view);
        // Only pattern type 1 with at least one image is shown, loading the first image's URL
        // through Glide; any other ad closes the popup at once, still inside onCreate.
        if (feedAd.getPatternType() == 1) { // 图片广告
            if (feedAd.getImageList().size() > 0) {
                Glide.with(this).load(feedAd.getImageList().get(0).getUrl()).into(image);
                mAdViewContainer.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
            } else {
                Log.w(TAG, "图片url为空");
                ClosePopupAD();
            }
        } else { // 非图片广告不展示
            Log.w(TAG, "广告类型错误:" + feedAd.getPackageName());
            ClosePopupAD();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed so the popup cannot be dismissed without ClosePopupAD; other keys
        // return false as unhandled, without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;

        return false;
    }
}
