/*
 * Checks the popup activity that ShowPopupAD starts: its views show the stub ad's texts and
 * images, and closing it by its button, by Unity or because the ad cannot be shown sends one close
 * message to Unity. ShowPopup runs the game's calls, then builds the started activity from its
 * intent as Android would, after clearing the load messages so that only what the popup sends is
 * counted.
 */
package com.mirenia.xiaomi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PopupAdActivityTest extends PluginTestBase
{
    /** Unity's calls that show a popup; the activity they start is then built, as Android would. */
    private PopupAdActivity ShowPopup()
    {
        plugin.Init("app-1", "key-1", "video-1", "popup-1");
        plugin.RequestPopupAD();
        plugin.ShowPopupAD();
        UnityPlayer.messages.clear();
        return Robolectric.buildActivity(PopupAdActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
    }

    private String Text(PopupAdActivity popup, int id)
    {
        TextView view = popup.findViewById(id);
        // A hidden view reads as (hidden), so one assertion covers both text and visibility.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
    }

    @Test
    public void ShowPopupADShowsTheAdUntilItsCloseButton() throws Exception
    {
        PopupAdActivity popup = ShowPopup();
        assertEquals("Ad popup-1", Text(popup, R.id.view_ad_title_text_view));
        assertEquals("An image ad of unit popup-1", Text(popup, R.id.view_ad_desc_text_view));
        assertNotNull(((ImageView) popup.findViewById(R.id.ad_logo_image_view)).getDrawable());
        ImageView image = popup.findViewById(R.id.ad_image_view);
        // The ad image arrives after setup, so the loop polls up to 100 times 20 ms, about two
        // seconds, running the main looper's queued work each time.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        // performClick returns true only when the button has a click listener.
        assertTrue(popup.findViewById(R.id.close_button).performClick());
        assertTrue(popup.isFinishing());
        assertEquals("[MimoADServer.OnClosePopupCB()]", UnityPlayer.messages.toString());
    }

    @Test
    public void UnityClosePopupADClosesTheOpenPopupOnce()
    {
        PopupAdActivity popup = ShowPopup();
        plugin.ClosePopupAD();
        assertTrue(popup.isFinishing());
        // The second ClosePopupAD finds no open popup, so the messages still hold just one close.
        plugin.ClosePopupAD();
        assertEquals("[MimoADServer.OnClosePopupCB()]", UnityPlayer.messages.toString());
    }

    @Test
    public void AnAdWithoutAnImageIsClosedAndUnityTold()
    {
        // text-ad gives pattern type 0, not an image ad, and the popup is expected to finish on
        // its own.
        MiMoNewSdk.answer = "text-ad";
        assertTrue(ShowPopup().isFinishing());
        // no-image leaves the image list empty; the second ShowPopup cleared the messages, so the
        // single close comes from this popup.
        MiMoNewSdk.answer = "no-image";
        PopupAdActivity popup = ShowPopup();
        assertTrue(popup.isFinishing());
        assertEquals("[MimoADServer.OnClosePopupCB()]", UnityPlayer.messages.toString());
    }

    @Test
    public void ADescriptionEqualToTheTitleIsHidden()
    {
        // title-only makes the description equal the title, so only the title shows and the popup
        // stays open.
        MiMoNewSdk.answer = "title-only";
        PopupAdActivity popup = ShowPopup();
        assertEquals("Ad popup-1", Text(popup, R.id.view_ad_title_text_view));
        assertEquals("(hidden)", Text(popup, R.id.view_ad_desc_text_view));
        assertFalse(popup.isFinishing());
    }
}
