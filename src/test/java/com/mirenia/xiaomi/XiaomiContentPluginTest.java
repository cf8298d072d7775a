/*
 * Checks the sign-in plugin's login and exit through the game-center stub, whose answer each test
 * sets in MiCommplatform.code; null means success, 0 for a login and 10001 for an exit.
 */
package com.mirenia.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class XiaomiContentPluginTest extends PluginTestBase
{
    @Test
    public void InitLogsInAndSendsTheSessionId()
    {
        XiaomiContentPlugin.instance().Init();
        assertEquals(1, UnityPlayer.messages.size());
        // A successful login sends the session id, a random UUID in the stub: 36 characters of hex
        // digits and hyphens.
        assertTrue(LastMessage().matches("XiaomiServer\\.LoginCallBack\\([0-9a-f-]{36}\\)"));
    }

    @Test
    public void CancelAndFailureSendEmptyTextWhileInProgressSendsNothing()
    {
        MiCommplatform.code = -12;
        XiaomiContentPlugin.instance().Login();
        MiCommplatform.code = -102;
        XiaomiContentPlugin.instance().Login();
        // -18006 is expected to send nothing, so three logins give only two messages.
        MiCommplatform.code = -18006;
        XiaomiContentPlugin.instance().Login();
        assertEquals("[XiaomiServer.LoginCallBack(), XiaomiServer.LoginCallBack()]", UnityPlayer.messages.toString());
    }

    @Test
    public void ExitKillsTheProcessOnlyOn10001()
    {
        int pid = android.os.Process.myPid();
        // Clears kills left by earlier tests, so wasKilled reflects only this test.
        ShadowProcess.clearKilledProcesses();
        // 10002 must leave the process alive; null then answers 10001, which kills it.
        MiCommplatform.code = 10002;
        XiaomiContentPlugin.instance().Exit();
        assertFalse(ShadowProcess.wasKilled(pid));
        MiCommplatform.code = null;
        XiaomiContentPlugin.instance().Exit();
        assertTrue(ShadowProcess.wasKilled(pid));
    }
}
