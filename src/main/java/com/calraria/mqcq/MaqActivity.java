/*
 * Bridges a Unity game and a platform SDK inside the game's activity. The static entry points move
 * each call onto the UI thread through the static instance and hand it to an empty protected
 * onSDK* hook, which a subclass overrides. The subclass reports results through the callbackSDK*
 * methods. These update the shared sdkUid and sdkToken and send JSON to Unity through
 * callbackUnity. onCreate sets instance, covers the Unity view with a splash overlay, registers
 * listeners, then starts SDK init at once or after a delay. Each lifecycle method forwards to its
 * matching hook after calling super.
 */
package com.calraria.mqcq;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * SDK事件
 */

public class MaqActivity extends UnityPlayerActivity {
    public static final String TAG = "MQCQ";

    /**
     * Assigned in onCreate; every static entry point dereferences it, so they rely on onCreate
     * having run first.
     */
    public static MaqActivity instance = null;
    /**
     * Static splash overlay, set by hideSplashUnityLogo and nulled once it is removed.
     */
    public static LinearLayout layout;

    ////////callUnity Begin////////

    public static void onCreateRole(final String arg) {
        // runOnUiThread runs the hook at once when already on the UI thread and otherwise posts
        // it, so the hooks always run on the UI thread.
        instance.runOnUiThread(() -> instance.onSDKUserInfo(arg));
    }

    public static void onLogin(final String arg) {
        instance.runOnUiThread(() -> instance.onSDKLogin(arg));
    }

    public static void loginOut(final String arg) {
        instance.runOnUiThread(() -> instance.onSDKLogout(arg));
    }

    public static void onPay(final String arg) {
        instance.runOnUiThread(() -> {
            BSDKInfo payInfo = new BSDKInfo();
            payInfo.setInfo(arg, true);
            instance.onSDKPay(payInfo);
        });
    }

    public static void onUpdateRole(final String arg) { //更新角色信息
        instance.runOnUiThread(() -> {
            // Drops the update when no user is logged in (sdkUid is "" before login and after
            // logout) or when sdkUid differs from BSDKInfo.lastUid.
            if (sdkUid.length() <= 0 || !sdkUid.equals(BSDKInfo.lastUid)) return;

            BSDKInfo submitInfo = new BSDKInfo();
            submitInfo.setInfo(arg, false);
            instance.onSDKSubmitRole(submitInfo);
        });
    }

    ////////callUnity End////////

    ////////callNative Begin////////

    protected void onSDKCreate(Bundle savedInstanceState) { }

    /**
     * Each onSDK* method below is an empty default for a subclass to fill in.
     */
    protected void onSDKStart() { }

    protected void onSDKResume() { }

    protected void onSDKPause() { }

    protected void onSDKStop() { }

    protected void onSDKDestroy() { }

    protected void onSDKRestart() { }

    protected void onSDKBackPressed(final KeyEvent evt) { }

    protected void onSDKNewIntent(Intent intent) { }

    protected void onSDKConfigurationChanged(Configuration newConfig) { }

    protected void onSDKWindowFocusChanged(boolean hasFocus) { }

    protected void onSDKSaveInstanceState(Bundle outState) { }

    protected void onSDKActivityResult(int requestCode, int resultCode, Intent data) { }

    protected void onSDKRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }

    /**
     * Called from onKeyDown with an empty message when the back key is first pressed.
     */
    protected void onSDKExit(final String msg, final KeyEvent evt) { }

    /**
     * Reached only through initSDK, which guards it with sdkInited.
     */
    protected void onSDKInit() { }

    protected void onSDKListener() { }

    protected void onSDKLogin(final String msg) { }

    protected void onSDKFloating(final boolean t) { }

    protected void onSDKLogout(final String msg) { }

    protected void onSDKPay(BSDKInfo payInfo) { }

    protected void onSDKUserInfo(final String type) { }

    protected void onSDKSubmitRole(BSDKInfo submitInfo) { }

    protected void onSDKRNVerify(final String msg) { }

    /**
     * ret 0 means success; any other value shows a toast and clears sdkInited, so a later initSDK
     * call runs onSDKInit again.
     */
    protected void callbackSDKInit(int ret, String msg) {
        if (ret == 0) {
            Log.i("SDK", "SDK初始化成功");
        } else {
            showToast("SDK初始化失败");

            sdkInited = false;
        }
    }

    /**
     * On success clears the stored login, hides the floating view and sends
     * {"callback":"loginOutCallBack"} to Unity.
     */
    protected void callbackSDKLogout(int ret) {
        if (ret == 0) {
            Log.i("SDK", "注销成功");
            sdkUid = "";
            sdkToken = "";
            BSDKInfo.reset(sdkUid);

            onSDKFloating(false);

            try {
                JSONObject result = new JSONObject();
                result.put("callback", "loginOutCallBack");
                callbackUnity(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("SDK", "注销失败");
        }
    }

    /**
     * On success sends Unity userId, the token prefixed with "and," and callback "loginCallBack",
     * plus every extra key. For example, uid "42" and token "t" give
     * {"userId":"42","token":"and,t","callback":"loginCallBack"}.
     */
    protected void callbackSDKLogin(int ret, String uid, String token, JSONObject extra) {
        if (ret == 0) {
            Log.i("SDK", "登录成功");
            try {
                JSONObject result = new JSONObject();
                result.put("userId", uid);
                result.put("token", "and," + token);
                result.put("callback", "loginCallBack");

                if (extra != null) {
                    Iterator<String> it = extra.keys();
                    while (it.hasNext()) {
                        String k = it.next();
                        // Extra keys are copied after the fixed ones, so an extra key such as
                        // "token" overwrites them; a JSONException skips storing the login and the
                        // Unity message, yet the two hooks after the try still run.
                        result.put(k, extra.getString(k));
                    }
                }

                // The JSON already holds the original uid, so with uid "" Unity gets an empty
                // userId while sdkUid stores the token.
                if (uid.length() <= 0) uid = token;

                sdkUid = uid;
                sdkToken = token;

                BSDKInfo.reset(sdkUid);
                setReporter(sdkUid);

                callbackUnity(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            onSDKRNVerify(sdkUid);
            onSDKFloating(true);
        } else {
            Log.i("SDK", "登录失败");
        }
    }

    /**
     * Successful payments are not handled here; only failures are logged.
     */
    protected void callbackSDKPay(int ret, String orderId, String sdkOrderId, String msg) {
        if (ret != 0) {
            Log.i("SDK", "支付失败：" + msg);
        }
    }

    /**
     * ret 0 closes the activity and ends the process; a negative ret asks for confirmation first;
     * a positive ret does nothing.
     */
    protected void callbackSDKExit(int ret) {
        if (ret == 0) {
            finish();
            System.exit(0); //退出游戏进程，彻底系统关闭进程

        } else if (ret < 0) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setMessage("确认退出游戏吗？");
            dlg.setTitle("提示");
            dlg.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // Calls onDestroy directly, which also runs onSDKDestroy, then ends the
                    // process; the cancel button only dismisses the dialog.
                    MaqActivity.this.onDestroy();
                    System.exit(0);
                }
            });
            dlg.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) { }
            });
            dlg.create().show();
        }
    }

    protected void callbackSDKRNVerify(int ret, String msg) {
        Log.i("SDK", "实名认证:[" + ret + "]" + msg);
    }

    ////////callRemind////////

    protected String getSDKChannel() {
        // Empty defaults for a subclass to override.
        return "";
    }

    protected String getSDKOAID() {
        return "";
    }

    /**
     * Shared login state: "" means not logged in. Set by callbackSDKLogin, cleared by
     * callbackSDKLogout, read by onUpdateRole.
     */
    public static String sdkUid = "";
    public static String sdkToken = "";

    public void showToast(String msg) {
        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
    }

    public void callbackUnity(String json) {
        // Delivers json to the method onExternalInterface on the Unity object named "main".
        runOnUiThread(() -> UnityPlayer.UnitySendMessage("main", "onExternalInterface", json));
    }

    ////////callRemind////////

    public boolean sdkInited = false;

    /**
     * Both are milliseconds: logoDuration is how long the overlay stays; an sdkInitDelay of zero
     * or less makes onCreate call initSDK directly.
     */
    public int logoDuration = 5000, sdkInitDelay = 500;

    private void hideSplashUnityLogo() {
        layout = new LinearLayout(instance);
        layout.setBackgroundColor(Color.BLACK);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        layout.setGravity(Gravity.CENTER);
        final ImageView iv = new ImageView(instance);
        // Looks up the drawable by name at run time; getIdentifier returns 0 when no resource has
        // that name.
        iv.setImageResource(this.getResources().getIdentifier("unity_static_splash", "drawable", this.getPackageName()));
        layout.addView(iv);

        // Added on top of the Unity player view so it hides the view until the timer removes it.
        instance.mUnityPlayer.addView(layout);

        // Created on the thread that runs onCreate, so the removal runs on the UI thread.
        final Handler   handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes whichever overlay the static field holds at that moment, then nulls the
                // field so the view is not removed twice.
                if (layout != null) {
                    instance.mUnityPlayer.removeView(layout);
                    layout = null;
                }
                handler.removeCallbacks(this);
            }
        }, logoDuration);
    }

    public void initBeforeCreate() {
        hideSplashUnityLogo();
        initReporter();
    }

    public void initDelay() {
        final Handler   handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initSDK();
                handler.removeCallbacks(this);
            }
        }, sdkInitDelay);
    }

    public void initSDK() {

        // Set before the post, so a second call made before onSDKInit runs still returns here.
        if (sdkInited) return;
        else sdkInited = true;

        instance.runOnUiThread(() -> {
            instance.onSDKInit();
        });
    }

    ////////callNative End////////

    ////////listener////////

    public void addListener() {
        onSDKListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initBeforeCreate, which reaches the Unity player through instance.
        instance = this;

        initBeforeCreate();
        addListener();

        // With no delay, initSDK runs on the UI thread here, so onSDKInit runs at once, before
        // onSDKCreate.
        if (sdkInitDelay <= 0) initSDK();
        else initDelay();

        onSDKCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        onSDKStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        onSDKResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        onSDKPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        onSDKStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        onSDKDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        onSDKRestart();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the default back behaviour never runs; the hook gets a null
        // event.
        onSDKBackPressed(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) goes to onSDKExit; held-key repeats and all
        // other keys go to the Unity player.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 切到UI主线程提示退出
            instance.runOnUiThread(() -> {
                instance.onSDKExit("", event);
            });
            return false;
        } else {
            return mUnityPlayer.injectEvent(event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        onSDKNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        onSDKConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        onSDKWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        onSDKSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        onSDKActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        onSDKRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    ////////listener////////

    public void onReporter(final String s) { }
    /**
     * Reporter hooks are empty defaults; initReporter runs during onCreate and setReporter gets
     * the uid after each successful login.
     */
    public void initReporter() { }
    public void setReporter(final String sUid) { }
}
