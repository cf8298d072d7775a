package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

/**
 * Stand-in for the Xiaomi game-center SDK (a sign-in service, not rebuilt here). It answers as the
 * service does when all goes well: a login succeeds with an account made for it, and exit is
 * confirmed.
 */
public class MiCommplatform {
    /**
     * Set only by a test's own code: the code that logins and exits answer. Null answers 0 to a
     * login and 10001 to an exit.
     */
    public static Integer code;

    private static MiCommplatform instance;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int answer = code != null ? code : 0;
        MiAccountInfo account = answer == 0
                ? new MiAccountInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString()) : null;
        listener.finishLoginProcess(answer, account);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(code != null ? code : 10001);
    }
}
