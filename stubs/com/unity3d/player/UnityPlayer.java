/*
 * Stand-in for the Unity engine's player, not Unity itself: a plain view for the activity, and a log of
 * the messages that the game's objects receive (tag "Unity").
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    /** Hands the key to this view; returns whether it was handled. */
    public boolean injectEvent(KeyEvent event) {
        return dispatchKeyEvent(event);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs here; Unity calls that method on the named game object.
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
