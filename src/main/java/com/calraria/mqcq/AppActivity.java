/*
 * Bridges the game's SDK hooks from MaqActivity to the Dralelin/Aimi SDK. Lifecycle, back,
 * permission and activity-result events go one-to-one to DralelinSdk. Login, logout, exit, pay and
 * role reports go through AimiSdkAccount and AimiSdkPay. SDK replies arrive on one
 * AimiSdkResultListener, which turns result codes into the base class's callbackSDK methods. Login
 * results are cached in sdkAppId and sdkUsername, and getPaySign later folds them into the pay
 * signature, so a pay issued before any login signs with empty values. onSDKListener must build
 * the listener before onSDKInit passes it to the SDK.
 */
package com.calraria.mqcq;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.dralelin.sdk.AimiSdkAccount;
import com.dralelin.sdk.AimiSdkPay;
import com.dralelin.sdk.DralelinSdk;
import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.platform.AimiSdkResultListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AppActivity extends MaqActivity {

    /**
     * Assigned only in onSDKListener, and onSDKInit passes whatever it holds, so the SDK gets null
     * if init runs first.
     */
    private AimiSdkResultListener listener = null;
    /**
     * sdkAppId and sdkUsername are overwritten by every login result and read only by getPaySign;
     * both stay empty until the first login.
     */
    private String sdkAppId = "";
    private String sdkUsername = "";
    /**
     * Builds the query string username, productname, amount, roleid, serverid, appid, remarks,
     * appkey in that fixed order, URL-encodes each value as UTF-8, then hashes the whole text with
     * MD5Utils.md5. The names and the order are part of the signed text, so changing either
     * changes every token; for example a username of a b is signed as username=a+b.
     */
    private String getPaySign(AimiPayParams info, String appKey) {
        String plain = "";
        try {//注意，请通过url编码(urlencode)，避免链接问题
            plain += String.format("username=%s", urlEncode(sdkUsername));
            plain += String.format("&productname=%s", urlEncode(info.getProductname()));
            plain += String.format("&amount=%s", urlEncode(info.getAmount()));
            plain += String.format("&roleid=%s", urlEncode(info.getRoleid()));
            plain += String.format("&serverid=%s", urlEncode(info.getServerid()));
            plain += String.format("&appid=%s", urlEncode(sdkAppId));
            plain += String.format("&remarks=%s", urlEncode(info.getRemarks()));
            // Every [RSA] marker in the given key is replaced by RSA_KEY before encoding; a key
            // without the marker is signed as given.
            plain += String.format("&appkey=%s", urlEncode(appKey.replace("[RSA]",RSA_KEY)));
        } catch (Exception e) { e.printStackTrace(); }
        return MD5Utils.md5(plain);
    }
    /**
     * Substituted for the [RSA] marker by getPaySign, shared by all instances.
     */
    static String RSA_KEY = "YOUR_APP_KEY";
    private String urlEncode(String str) throws UnsupportedEncodingException {
        return URLEncoder.encode(str, "UTF-8");
    }

    @Override
    public void initBeforeCreate() {
        super.initBeforeCreate();
    }
    @Override
    protected void onSDKActivityResult(int requestCode, int resultCode, Intent data) {
        DralelinSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSDKBackPressed(KeyEvent event) {
        DralelinSdk.getInstance().onBackPressed();
    }

    @Override
    protected void onSDKConfigurationChanged(Configuration newConfig) {
        DralelinSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSDKCreate(Bundle savedInstanceState) {
        DralelinSdk.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onSDKDestroy() {
        DralelinSdk.getInstance().onDestroy();
    }

    @Override
    protected void onSDKExit(String arg, KeyEvent event) {
        AimiSdkAccount.getInstance().exit(this);
    }

    @Override
    protected void onSDKInit() {
        DralelinSdk.getInstance().init(AppActivity.this,listener);
    }

    @Override
    protected void onSDKListener() {
        // Each callback forwards to base-class callbacks; any code not listed in a switch is
        // ignored.
        listener = new AimiSdkResultListener() {
            @Override
            public void onLoginResult(AimiLoginResult loginResult) {
                // Cached before calling back, so a pay started right after login already signs
                // with this account's appid and username.
                sdkAppId = loginResult.getAppid();
                sdkUsername = loginResult.getUsername();

                String uid = loginResult.getUid();
                String token = loginResult.getToken();
                // Reports success as 0 with uid and token; the last argument is always null here.
                callbackSDKLogin(0, uid, token, null);
            }

            @Override
            public void onPayResult(AimiPayResult payResult) {
                int code = payResult.getErrorCode();
                // Codes other than 10 and 11 are dropped without logging.
                switch (code) {
                    case 10:
                        Log.i(TAG, "sdk支付回调：支付成功");//支付成功
                        break;
                    case 11:
                        Log.i(TAG, "sdk支付回调：支付失败");//支付失败
                        break;
                }
            }

            @Override
            public void onResult(int code, String msg) {
                // -10003 and 5 only show msg, 15 and 16 confirm exit, 1 and 2 report init success
                // or init failure with msg, and 8 reports a logout.
                switch (code) {
                    case -10003:
                    case 5:
                        showToast(msg);
                        break;
                    case 15:
                    case 16:
                        callbackSDKExit(0);
                        break;
                    case 1:
                        callbackSDKInit(0, "");
                        break;
                    case 2:
                        callbackSDKInit(1, msg);
                        break;
                    case 8:
                        callbackSDKLogout(0);
                        break;
                }
            }

            @Override
            public void onSwitchAccountResult(int code, AimiLoginResult loginResult, String msg) {
                // Code 27 reuses the login path, so the new account's appid and username replace
                // the cached ones; 28 is treated as a logout.
                switch (code) {
                    case 27:
                        onLoginResult(loginResult);
                        break;
                    case 28:
                        callbackSDKLogout(0);
                        break;
                }
            }

        };
    }

    @Override
    protected void onSDKLogin(String arg) {
        AimiSdkAccount.getInstance().login(this);
    }

    @Override
    protected void onSDKLogout(String arg) {
        AimiSdkAccount.getInstance().logout(this);
    }

    @Override
    protected void onSDKNewIntent(Intent intent) {
        DralelinSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onSDKPause() {
        DralelinSdk.getInstance().onPause();
    }

    @Override
    protected void onSDKPay(BSDKInfo info) {
        // Copies the game's order fields into AimiPayParams; amount is the whole-unit pay_money,
        // not pay_money_cent.
        AimiPayParams payParams = new AimiPayParams();
        payParams.setAmount(String.valueOf(info.pay_money));
        payParams.setCount(info.buy_count);
        payParams.setGameCount(info.get_currency);
        // With rate 100 and currency_name 元宝 this yields 1元=100元宝.
        payParams.setRatio(String.format("1元=%d%s",info.rate,info.currency_name));
        payParams.setRoleid(info.role_id);
        payParams.setRolename(info.role_name);

        payParams.setServerid(info.server_id);
        payParams.setServername(info.server_name);
        payParams.setProductid(info.product_id);
        payParams.setProductname(info.product_name);
        payParams.setProductDesc(info.product_desc);
        payParams.setCurrencyName("元");             // 支付单位
        // remarks is also part of the signed text in getPaySign.
        payParams.setRemarks(info.notice_arg);       // 透传回调参数

        payParams.setVip(String.valueOf(info.vip_level));
        payParams.setLevel(String.valueOf(info.role_level));
        payParams.setBalance(String.valueOf(info.currency));
        // An empty or 无 party name is sent as 无.
        payParams.setPartyName(info.getInfo(info.party_name,"无"));
        payParams.setRoleCreateTime(String.valueOf(info.create_ts));
        // Must stay after every setter the signature reads (productname, amount, roleid, serverid,
        // remarks), because getPaySign reads those values back from payParams.
        payParams.setPaytoken(getPaySign(payParams,info.rsa_key));
        AimiSdkPay.getInstance().pay(payParams);
    }

    @Override
    protected void onSDKRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DralelinSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSDKRestart() {
        DralelinSdk.getInstance().onRestart();
    }

    @Override
    protected void onSDKResume() {
        DralelinSdk.getInstance().onResume();
    }

    @Override
    protected void onSDKStart() {
        DralelinSdk.getInstance().onStart();
    }

    @Override
    protected void onSDKStop() {
        DralelinSdk.getInstance().onStop();
    }

    @Override
    protected void onSDKSubmitRole(BSDKInfo info) {
        // Built from the latest fields parsed by BSDKInfo.setInfo.
        AimiRoleData roleData = new AimiRoleData();
        roleData.setRoleCreateTime(String.valueOf(info.create_ts));
        roleData.setRoleId(info.role_id);
        roleData.setRoleName(info.role_name);
        roleData.setServerId(info.server_id);
        roleData.setServerName(info.server_name);
        roleData.setLevel(String.valueOf(info.role_level));
        roleData.setZs(String.valueOf(info.role_reborn));
        roleData.setVip(String.valueOf(info.vip_level));
        roleData.setPower(String.valueOf(info.power));

        roleData.setJob(info.getInfo(info.career_name,"无"));
        // A missing career id falls back to 0; missing career and party text falls back to 无.
        roleData.setJobID(info.getInfo(info.career_id,"0"));
        roleData.setSex(String.valueOf(info.role_gender));
        roleData.setBalance(String.valueOf(info.currency));

        roleData.setPartyId(info.getInfo(info.party_id,"无"));
        roleData.setPartyName(info.getInfo(info.party_name,"无"));
        // BSDKInfo has no source for these, so they are always sent as 无.
        roleData.setFriendList("无");
        roleData.setPartyRoleId("无");
        roleData.setPartyRoleName("无");

        // create, enter and update map to role types 1, 2 and 3; any other info_type, such as
        // ready, submits with the role type unset.
        if(info.info_type.equals("create")){
            roleData.setRoleType("1");
        }else if (info.info_type.equals("enter")){
            roleData.setRoleType("2");
        }else if(info.info_type.equals("update")){
            roleData.setRoleType("3");
        }
        AimiSdkAccount.getInstance().submitData(roleData,this);
    }

    @Override
    protected void onSDKWindowFocusChanged(boolean hasFocus) {
        DralelinSdk.getInstance().onWindowFocusChanged(hasFocus);
    }
}
