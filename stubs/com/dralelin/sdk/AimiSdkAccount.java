/*
 * Stand-in for the Aimi SDK's account service, not the SDK: signs in a guest of this device, signs out,
 * confirms exit and logs the role reports it gets.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.util.Log;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiRoleData;

import java.util.Random;
import java.util.UUID;

public class AimiSdkAccount {
    private static final AimiSdkAccount instance = new AimiSdkAccount();
    // the guest's uid, made once a run
    private static final String GUEST_UID = String.valueOf(10000000 + new Random().nextInt(90000000));

    public static AimiSdkAccount getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        String token = UUID.randomUUID().toString().replace("-", "");
        AimiLoginResult result = new AimiLoginResult(GUEST_UID, token, "guest_" + GUEST_UID, activity.getPackageName());
        Log.i(DralelinSdk.TAG, "login " + result.getUsername());
        DralelinSdk.getInstance().listener.onLoginResult(result);
    }

    public void logout(Activity activity) {
        Log.i(DralelinSdk.TAG, "logout");
        DralelinSdk.getInstance().listener.onResult(8, "logout");
    }

    public void exit(Activity activity) {
        Log.i(DralelinSdk.TAG, "exit");
        DralelinSdk.getInstance().listener.onResult(15, "exit");
    }

    public void submitData(AimiRoleData roleData, Activity activity) {
        Log.i(DralelinSdk.TAG, "submitData " + roleData);
    }
}
