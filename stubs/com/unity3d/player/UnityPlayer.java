package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's UnityPlayer: the engine is not part of this build. It holds the game's
 * activity as the engine does, and in place of delivering a message to a C# object it prints it
 * and keeps it in messages, which the example start and the tests read.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message Unity received, as "object.method(text)". */
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String text) {
        String message = gameObject + "." + method + "(" + text + ")";
        messages.add(message);
        System.out.println("Unity received: " + message);
    }
}
