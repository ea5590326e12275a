/*
 * Stand-in for the Aimi SDK's Application class, not the SDK.
 */
package com.dralelin.sdk;

import android.app.Application;

public class DralelinApplicaton extends Application {
}
