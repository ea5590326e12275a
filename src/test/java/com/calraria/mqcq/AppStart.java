/*
 * Drives the app under Robolectric for the other tests as well: launch follows each started
 * activity in turn, run advances the main looper's clock so posted delays fire, and logs reads
 * back what was logged under one tag.
 */
package com.calraria.mqcq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/*
 * The start: does under Robolectric what a device does when the app's icon is tapped, then makes the calls
 * that Unity's scripts make, one a line of the file -Dcalls names ("onLogin {}"), and prints the log.
 * Surefire's default includes leave it out of `mvn test`; run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the manifest's launcher activity and each activity that one starts; returns the last. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stays null when the package has no launcher intent, and then launch returns null.
        ActivityController<? extends Activity> controller = null;
        while (intent != null) {
            System.out.println("start " + intent.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume, so an activity that starts another in those
            // steps is seen by the next line.
            controller = Robolectric.buildActivity(type, intent).setup();
            // Gives null once the last built activity started nothing, which ends the loop.
            intent = shadowOf(controller.get()).getNextStartedActivity();
        }
        return controller;
    }

    /** Lets the main looper run for the given time. */
    static void run(long millis) {
        // The time is Robolectric's clock, not real time; every task due within it runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What was logged under the tag so far. */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        launch();
        run(10_000);
        String calls = System.getProperty("calls");
        if (calls == null) return;
        for (String line : Files.readAllLines(Paths.get(calls))) {
            if (line.isBlank()) continue;
            // Only the first space splits, so "onLogin {}" gives the name onLogin and the argument
            // {}; a line with no space passes an empty argument.
            String[] call = line.trim().split(" ", 2);
            System.out.println("call " + line.trim());
            // The name must be a public static method of MaqActivity that takes one String.
            MaqActivity.class.getMethod(call[0], String.class).invoke(null, call.length > 1 ? call[1] : "");
            run(1_000);
        }
    }
}
