/*
 * Stand-in for the Aimi SDK's splash, not the SDK: shows nothing and ends the splash once created.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.os.Bundle;

public abstract class AimiSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSplashStop();
    }

    public abstract void onSplashStop();
}
