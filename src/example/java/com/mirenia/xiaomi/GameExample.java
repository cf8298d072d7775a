package com.mirenia.xiaomi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * The plug-in's start, not a test: it does the game's part, calling the two singletons as Unity
 * does, on Robolectric as the Android host. The stand-in UnityPlayer prints each message that
 * Unity receives. Arguments: appId appKey videoId popupId (defaults for those not given).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample
{
    public static void main(String[] args)
    {
        String[] ids = {"demo-app", "demo-key", "demo-video", "demo-popup"};
        System.arraycopy(args, 0, ids, 0, Math.min(args.length, ids.length));
        // Robolectric runs this class in its own class loader, so the ids go through a property.
        System.setProperty("game.ids", String.join(" ", ids));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(GameExample.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        // Glide and Robolectric leave threads running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void PlayTheGame()
    {
        String[] ids = System.getProperty("game.ids").split(" ");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;

        XiaomiContentPlugin.instance().Init();
        MimoADContentPlugin ads = MimoADContentPlugin.instance();
        ads.Init(ids[0], ids[1], ids[2], ids[3]);
        ads.RequestVideoAD();
        ads.PlayVideoAD();
        ads.RequestPopupAD();
        ads.ShowPopupAD();
        // Android starts the activity that ShowPopupAD asked for.
        PopupAdActivity popup = Robolectric.buildActivity(PopupAdActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        TextView title = popup.findViewById(R.id.view_ad_title_text_view);
        TextView description = popup.findViewById(R.id.view_ad_desc_text_view);
        System.out.println("Popup shows: " + title.getText() + " / " + description.getText());
        ads.ClosePopupAD();
        XiaomiContentPlugin.instance().Exit();
        System.out.println("Process killed on exit: " + ShadowProcess.wasKilled(Process.myPid()));
    }
}
