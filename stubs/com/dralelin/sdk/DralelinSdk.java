/*
 * Stand-in for the Aimi SDK's entry point, not the SDK: init keeps the listener and answers "init done";
 * each lifecycle call is logged (tag "AimiSdk").
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dralelin.sdk.platform.AimiSdkResultListener;

public class DralelinSdk {
    static final String TAG = "AimiSdk";
    private static final DralelinSdk instance = new DralelinSdk();

    /** Where the SDK's answers go. */
    AimiSdkResultListener listener;

    public static DralelinSdk getInstance() {
        return instance;
    }

    public void init(Activity activity, AimiSdkResultListener listener) {
        this.listener = listener;
        Log.i(TAG, "init " + activity.getPackageName());
        listener.onResult(1, "init done");
    }

    public void onCreate(Bundle savedInstanceState) { Log.i(TAG, "onCreate"); }

    public void onStart() { Log.i(TAG, "onStart"); }

    public void onResume() { Log.i(TAG, "onResume"); }

    public void onPause() { Log.i(TAG, "onPause"); }

    public void onStop() { Log.i(TAG, "onStop"); }

    public void onRestart() { Log.i(TAG, "onRestart"); }

    public void onDestroy() { Log.i(TAG, "onDestroy"); }

    public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent " + intent); }

    public void onConfigurationChanged(Configuration newConfig) { Log.i(TAG, "onConfigurationChanged"); }

    public void onWindowFocusChanged(boolean hasFocus) { Log.i(TAG, "onWindowFocusChanged " + hasFocus); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public void onBackPressed() { Log.i(TAG, "onBackPressed"); }
}
