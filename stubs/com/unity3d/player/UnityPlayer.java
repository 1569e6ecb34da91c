package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (unity-classes.jar, not served). It prints and keeps every
 * message the app sends to the game, and marks itself destroyed.
 */
public class UnityPlayer extends FrameLayout {

    /** Every message sent to the game, as "object|method|text". */
    public static final List<String> messages = new ArrayList<>();

    public boolean destroyed;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String text) {
        messages.add(object + "|" + method + "|" + text);
        System.out.println("UnitySendMessage(" + object + ", " + method + ", " + text + ")");
    }

    public void destroy() {
        destroyed = true;
        System.out.println("UnityPlayer destroyed");
    }
}
