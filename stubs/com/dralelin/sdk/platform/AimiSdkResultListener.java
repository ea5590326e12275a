/*
 * Stand-in for the Aimi SDK's result listener, not the SDK.
 */
package com.dralelin.sdk.platform;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayResult;

public interface AimiSdkResultListener {
    void onLoginResult(AimiLoginResult loginResult);

    void onPayResult(AimiPayResult payResult);

    void onResult(int code, String msg);

    void onSwitchAccountResult(int code, AimiLoginResult loginResult, String msg);
}
