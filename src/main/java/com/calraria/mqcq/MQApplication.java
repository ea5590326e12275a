/*
 * Application subclass that inherits DralelinApplicaton unchanged and adds no members.
 */
package com.calraria.mqcq;

import com.dralelin.sdk.DralelinApplicaton;

public class MQApplication extends DralelinApplicaton {
}
