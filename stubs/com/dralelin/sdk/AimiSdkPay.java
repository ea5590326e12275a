/*
 * Stand-in for the Aimi SDK's payment service, not the SDK: logs what it is asked to charge and answers
 * unpaid (11); only a test's own call makes it answer paid (10).
 */
package com.dralelin.sdk;

import android.util.Log;

import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;

public class AimiSdkPay {
    private static final AimiSdkPay instance = new AimiSdkPay();
    private int answer = 11;

    public static AimiSdkPay getInstance() {
        return instance;
    }

    /** For tests only. */
    public void setPaid(boolean paid) {
        answer = paid ? 10 : 11;
    }

    public void pay(AimiPayParams params) {
        Log.i(DralelinSdk.TAG, "pay " + params);
        DralelinSdk.getInstance().listener.onPayResult(new AimiPayResult(answer));
    }
}
