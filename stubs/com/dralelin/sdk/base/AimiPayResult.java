/*
 * Stand-in for the Aimi SDK's pay result, not the SDK.
 */
package com.dralelin.sdk.base;

public class AimiPayResult {
    private final int errorCode;

    public AimiPayResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
