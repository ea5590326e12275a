/*
 * Splash screen built on the SDK's splash activity; when the splash stops it opens AppActivity and
 * closes itself.
 */
package com.calraria.mqcq;

import android.content.Intent;

import com.dralelin.sdk.AimiSplashActivity;

public class SplashActivity extends AimiSplashActivity {

    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        finish();
    }

}
