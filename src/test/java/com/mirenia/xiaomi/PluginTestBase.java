package com.mirenia.xiaomi;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Does the engine's part before each test: a new game activity, and nothing received yet. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase
{
    protected Activity game;
    protected MimoADContentPlugin plugin;

    @Before
    public void StartGame() throws Exception
    {
        // The singleton outlives a test, as it outlives a scene in the game: start each test anew.
        Field instance = MimoADContentPlugin.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        plugin = MimoADContentPlugin.instance();
        MiMoNewSdk.answer = "";
        MiCommplatform.code = null;
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;
    }

    protected String LastMessage()
    {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }
}
