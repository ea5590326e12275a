/*
 * The player view is kept for the activity's whole life; subclasses and same-package tests reach
 * it through mUnityPlayer, which is null before onCreate runs.
 */
package com.calraria.mqcq;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/*
 * The activity of the Unity player: creates the player and shows it as the content view.
 */

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
