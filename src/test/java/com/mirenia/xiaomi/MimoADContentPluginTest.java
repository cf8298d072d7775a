/*
 * Checks the ad plugin's messages to Unity by driving it as the game would and reading
 * UnityPlayer.messages; PluginTestBase gives each test a fresh plugin, a fresh game activity and
 * an empty message list. Each case picks the ad service's answer through MiMoNewSdk.answer before
 * or between calls, so the stubbed loads deliver an ad, no ad, an error, a skipped video or a
 * watched one. Requests made before Init are expected to answer with empty text.
 */
package com.mirenia.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;

public class MimoADContentPluginTest extends PluginTestBase
{
    @Test
    public void InitCreatesTheAdsForTheGivenIds()
    {
        plugin.Init("app-1", "key-1", "video-1", "popup-1");
        plugin.RequestPopupAD();
        // The popup unit id given to Init reaches the feed loader: the stub titles its ad "Ad "
        // plus that id, and waitFeedAd holds the loaded ad.
        assertEquals("Ad popup-1", plugin.waitFeedAd.getTitle());
    }

    @Test
    public void RequestVideoADTellsUnityOnlyAfterInit()
    {
        // Before Init there is no loader, so the first message is expected with empty text; after
        // Init the text is codeId.
        plugin.RequestVideoAD();
        plugin.Init("app-1", "key-1", "video-1", "popup-1");
        plugin.RequestVideoAD();
        assertEquals("[MimoADServer.OnVideoADLoadMsg(), MimoADServer.OnVideoADLoadMsg(codeId)]",
                UnityPlayer.messages.toString());
    }

    @Test
    public void RequestVideoADLoadErrorSendsEmptyText()
    {
        // load-error makes the reward-video stub call its error callback with code -300, yet the
        // expected text stays empty rather than carrying the error.
        MiMoNewSdk.answer = "load-error";
        plugin.Init("app-1", "key-1", "video-1", "popup-1");
        plugin.RequestVideoAD();
        assertEquals("MimoADServer.OnVideoADLoadMsg()", LastMessage());
    }

    @Test
    public void PlayVideoADReportsAWatchedVideoOnceEach()
    {
        plugin.Init("app-1", "key-1", "video-1", "popup-1");
        plugin.RequestVideoAD();
        plugin.PlayVideoAD();
        // The codeId reported is the app id given to Init (app-1), not the video unit id; validity
        // and hasPlayAD are true because the stub completes and rewards the video.
        assertEquals("MimoADServer.OnVideoADFinishedMsg({\"codeId\":\"app-1\",\"validity\":true,\"isSkip\":false,\"hasPlayAD\":true})",
                LastMessage());
        // The shown ad was used up: a second play without a new load reports all false.
        plugin.PlayVideoAD();
        assertEquals("MimoADServer.OnVideoADFinishedMsg({\"codeId\":\"app-1\",\"validity\":false,\"isSkip\":false,\"hasPlayAD\":false})",
                LastMessage());
    }

    @Test
    public void PlayVideoADReportsASkippedVideoWithoutReward()
    {
        // skip makes the stub call onAdVideoSkipped in place of complete and reward, so validity
        // is expected false while isSkip and hasPlayAD are true.
        MiMoNewSdk.answer = "skip";
        plugin.Init("app-1", "key-1", "video-1", "popup-1");
        plugin.RequestVideoAD();
        plugin.PlayVideoAD();
        assertEquals("MimoADServer.OnVideoADFinishedMsg({\"codeId\":\"app-1\",\"validity\":false,\"isSkip\":true,\"hasPlayAD\":true})",
                LastMessage());
    }

    @Test
    public void RequestPopupADAnswersTrueAndKeepsACachedAd()
    {
        plugin.Init("app-1", "key-1", "video-1", "popup-1");
        plugin.RequestPopupAD();
        // The service would now deliver no ad, so a second true comes from the cached one.
        MiMoNewSdk.answer = "no-fill";
        plugin.RequestPopupAD();
        assertEquals("[MimoADServer.OnLoadPopupCB(true), MimoADServer.OnLoadPopupCB(true)]",
                UnityPlayer.messages.toString());
    }

    @Test
    public void RequestPopupADReportsNoFillAndErrors()
    {
        plugin.RequestPopupAD();
        plugin.Init("app-1", "key-1", "video-1", "popup-1");
        MiMoNewSdk.answer = "no-fill";
        plugin.RequestPopupAD();
        MiMoNewSdk.answer = "load-error";
        plugin.RequestPopupAD();
        // no-fill delivers an empty list and is answered with the fixed text shown; load-error is
        // answered with the error's message, which the stub builds as "ad error " plus the code.
        assertEquals("[MimoADServer.OnLoadPopupCB(), MimoADServer.OnLoadPopupCB(无广告), MimoADServer.OnLoadPopupCB(ad error -300)]",
                UnityPlayer.messages.toString());
        // Neither failing load leaves an ad in waitFeedAd.
        assertNull(plugin.waitFeedAd);
    }

    @Test
    public void ShowPopupADStartsNothingWithoutAnAdOrWhileOneShows()
    {
        plugin.Init("app-1", "key-1", "video-1", "popup-1");
        plugin.ShowPopupAD();
        // getNextStartedActivity removes the intent it returns, so each null here means no new
        // start since the last check.
        assertNull(shadowOf(game).getNextStartedActivity());
        plugin.RequestPopupAD();
        plugin.ShowPopupAD();
        assertNotNull(shadowOf(game).getNextStartedActivity());
        // A second show while the first popup is still up is expected to start nothing.
        plugin.ShowPopupAD();
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
