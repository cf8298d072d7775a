/*
 * Bridges a Unity game to the MiCommplatform game SDK: Init records the user's agreement and then
 * starts login, Login passes the login result back to Unity, and Exit hands quitting to the SDK.
 * Each result reaches Unity as a message to the "XiaomiServer" game object through the private
 * UnitySendMessage helper. The singleton holds no state beyond itself. Every SDK call uses
 * UnityPlayer.currentActivity, so the calls act on whichever activity Unity reports at that
 * moment.
 */
package com.mirenia.xiaomi;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class XiaomiContentPlugin  {
    /**
     * Created lazily by instance(); the class keeps no other fields.
     */
    private static XiaomiContentPlugin _instance;

    public static XiaomiContentPlugin instance() {
        if (null == _instance) {
            _instance = new XiaomiContentPlugin();
        }
        return _instance;
    }

    /**
     * Targets the fixed Unity object "XiaomiServer" with methodName, and turns a null value into
     * an empty string so Unity always receives a string.
     */
    private void UnitySendMessage(String methodName, String value) {
        if (value == null)
            value = "";
        try {
            UnityPlayer.UnitySendMessage("XiaomiServer", methodName, value);
            Log.i("Xiaomi", "UnitySendMessage: XiaomiServer, " + methodName + ", " + value);
        } catch (Exception e) {
            Log.i("Xiaomi", "UnitySendMessage: XiaomiServer, " + methodName + ", " + value);
        }
    }

    /**
     * Agreement is reported before miLogin is called, so Init always leads straight into login;
     * calling Login on its own skips the agreement step.
     */
    public void Init() {
        MiCommplatform.getInstance().onUserAgreed(GetActivity());
        this.Login();
    }

    public void Login(){
        MiCommplatform.getInstance().miLogin(GetActivity(), new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
                // Only code 0 passes a session id to LoginCallBack; -12 and -102 send an empty
                // string, while -18006 and any other code only log, so Unity gets no callback for
                // them.
                switch (i) {
                    case 0:
                        //获取用户的登陆后的 UID（即用户唯一标识）
                        miAccountInfo.getUid();
                        //获取用户的登陆的 Session
                        String sessionId = miAccountInfo.getSessionId();
                        UnitySendMessage("LoginCallBack", sessionId);
                        Log.i("Xiaomi", "Mio登陆成功");
                        break;
                    case -12:
                        UnitySendMessage("LoginCallBack", "");
                        Log.i("Xiaomi", "Mio登陆取消:" + i);
                        break;
                    case -102:
                        UnitySendMessage("LoginCallBack", "");
                        Log.i("Xiaomi", "Mio登陆失败:" + i);
                        break;
                    case -18006:
                        Log.i("Xiaomi", "Mio登陆操作正在进行中:" + i);
                        break;
                    default:
                        Log.i("Xiaomi", "Mio登陆失败:" + i);
                        break;
                }
            }
        });
    }

    public void Exit(){
        MiCommplatform.getInstance().miAppExit(GetActivity(), new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only code 10001 ends the process; any other code returns and leaves the app
                // running.
                if (code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    public Activity GetActivity(){
        return UnityPlayer.currentActivity;
    }
}
