/*
 * Checks how the launched game activity treats keys and lifecycle calls: a plain back press ends
 * the app, held back and other keys go to the Unity view, and each lifecycle callback is passed on
 * to the SDK, as its log shows.
 */
package com.calraria.mqcq;

import static com.calraria.mqcq.AppStart.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import java.security.Permission;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExitAndLifecycleTest {
    private ActivityController<? extends Activity> controller;
    private AppActivity activity;

    @Before
    public void start() throws Exception {
        controller = AppStart.launch();
        activity = (AppActivity) controller.get();
        // Waits out sdkInitDelay so the SDK has been initialised before each test.
        AppStart.run(activity.sdkInitDelay);
    }

    @Test
    public void firstBackExitsTheGame() {
        // System.exit would end the test JVM: trap it
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) { }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Since the exit threw, finish() must have run before System.exit for this to hold.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heldBackAndOtherKeysGoToUnity() {
        // The view needs focus for dispatchKeyEvent to reach its own key listener, and the
        // listener claims every key, so a key handed to the view counts as handled.
        activity.mUnityPlayer.setFocusableInTouchMode(true);
        activity.mUnityPlayer.requestFocus();
        activity.mUnityPlayer.setOnKeyListener((view, code, event) -> true);

        // A repeat count of 1 marks a held key, unlike the single press in the test above.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(logs("AimiSdk").contains("exit"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // The back callback alone, unlike the back key, does not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        controller.pause().stop().restart().start().resume()
                .newIntent(new Intent()).configurationChange(new Configuration()).windowFocusChanged(false);
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        controller.pause().stop().destroy();

        List<String> sdk = logs("AimiSdk");
        for (String call : new String[] {"onCreate", "onStart", "onResume", "onBackPressed", "onPause", "onStop",
                "onRestart", "onNewIntent", "onConfigurationChanged", "onWindowFocusChanged false",
                "onActivityResult 1 -1", "onRequestPermissionsResult 2", "onDestroy"}) {
            // Matches by prefix because some lines carry more; RESULT_OK is -1, hence
            // "onActivityResult 1 -1", and onCreate, onStart and onResume were logged during
            // launch.
            assertTrue(call, sdk.stream().anyMatch(m -> m.startsWith(call)));
        }
    }
}
