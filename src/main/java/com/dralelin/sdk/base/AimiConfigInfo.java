/*
 * Lazily created singleton that only exposes a fixed SDK version string, built on the first
 * getInstance call.
 */
package com.dralelin.sdk.base;

public class AimiConfigInfo {

  private static AimiConfigInfo configInfo = null;

  public static AimiConfigInfo getInstance() {
    if (configInfo == null) {
      configInfo = new AimiConfigInfo();
    }
    return configInfo;
  }

  private String aimiSDKVersion = "2.0.4";

  public String getAimiSDKVersion() {
    return aimiSDKVersion;
  }

}
