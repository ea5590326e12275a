/*
 * Checks the app's start: the launcher opens AppActivity, which shows a logo over the Unity view,
 * initialises the SDK after sdkInitDelay and removes the logo at logoDuration; init runs again
 * only after a failure; and XHSplashActivity shows its image, then opens the game once.
 */
package com.calraria.mqcq;

import static com.calraria.mqcq.AppStart.logs;
import static com.calraria.mqcq.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Resource id of a drawable in the app's package, compared with the id a shown image was made
     * from; 0 when no drawable has that name.
     */
    private static int drawable(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "drawable", RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void launcherOpensAppActivityWhichStartsTheSdkBehindTheSplashLayer() throws Exception {
        MaqActivity activity = (MaqActivity) AppStart.launch().get();
        assertTrue(activity instanceof AppActivity);

        // The static MaqActivity.layout sits first in the Unity view and holds the logo.
        assertSame(MaqActivity.layout, activity.mUnityPlayer.getChildAt(0));
        ImageView logo = (ImageView) MaqActivity.layout.getChildAt(0);
        assertEquals(drawable("unity_static_splash"), shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertFalse(logs("SDK").contains("SDK初始化成功"));

        // The two runs add up from launch, so the last check below happens at logoDuration in all.
        run(activity.sdkInitDelay);
        assertTrue(logs("SDK").contains("SDK初始化成功"));
        // At init time the logo layer is still in place.
        assertEquals(1, activity.mUnityPlayer.getChildCount());

        run(activity.logoDuration - activity.sdkInitDelay);
        assertEquals(0, activity.mUnityPlayer.getChildCount());
    }

    @Test
    public void failedInitLetsInitRunAgainWhileSuccessDoesNot() throws Exception {
        MaqActivity activity = (MaqActivity) AppStart.launch().get();
        run(activity.sdkInitDelay);
        // After a successful init, a second call does not reach the SDK's init.
        activity.initSDK();
        assertEquals(1, logs("AimiSdk").stream().filter(m -> m.startsWith("init")).count());

        // Code 1 counts as a failure: a toast is shown and initSDK may call init again.
        activity.callbackSDKInit(1, "failed");
        assertEquals("SDK初始化失败", ShadowToast.getTextOfLatestToast());
        activity.initSDK();
        assertEquals(2, logs("AimiSdk").stream().filter(m -> m.startsWith("init")).count());
    }

    @Test
    public void xhSplashShowsItsImageThenOpensTheGame() {
        XHSplashActivity splash = Robolectric.buildActivity(XHSplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        ImageView image = (ImageView) content.getChildAt(0);
        assertEquals(drawable("xh_splash"), shadowOf(image.getDrawable()).getCreatedFromResId());

        // The image stays through 1900 ms, and the game is opened by 2000 ms.
        run(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        run(100);
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void xhSplashLeftOrRecreatedOpensTheGameOnlyOnce() {
        ActivityController<XHSplashActivity> left = Robolectric.buildActivity(XHSplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ActivityController<XHSplashActivity> rotated = Robolectric.buildActivity(XHSplashActivity.class).setup().recreate();
        // Started activities are recorded for the whole app, so one intent and then null mean the
        // game was opened once across the left splash and both instances of the recreated one.
        run(2000);
        assertNotNull(shadowOf(rotated.get()).getNextStartedActivity());
        assertNull(shadowOf(rotated.get()).getNextStartedActivity());
    }

    @Test
    public void xhSplashBroughtToFrontClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XHSplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        XHSplashActivity splash = Robolectric.buildActivity(XHSplashActivity.class, intent).setup().get();
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the splash finishes during setup and never opens the
        // game.
        assertTrue(splash.isFinishing());
        run(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
