/*
 * Stand-in for the Aimi SDK's login result, not the SDK.
 */
package com.dralelin.sdk.base;

public class AimiLoginResult {
    private final String uid, token, username, appid;

    public AimiLoginResult(String uid, String token, String username, String appid) {
        this.uid = uid;
        this.token = token;
        this.username = username;
        this.appid = appid;
    }

    public String getUid() { return uid; }

    public String getToken() { return token; }

    public String getUsername() { return username; }

    public String getAppid() { return appid; }
}
