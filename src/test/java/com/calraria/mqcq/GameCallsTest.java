/*
 * Checks the calls that the game's scripts make on MaqActivity by reading logs: what Unity
 * receives under tag Unity and what the SDK gets under tag AimiSdk. Each test starts from a
 * launched, initialised and signed-in activity. Pay tests rebuild the signed text by hand and
 * compare its MD5 with the paytoken sent.
 */
package com.calraria.mqcq;

import static com.calraria.mqcq.AppStart.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralelin.sdk.AimiSdkPay;
import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.platform.AimiSdkResultListener;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    private static final String ROLE = "{\"upType\":\"enterGame\",\"zoneid\":\"1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"level\":\"5\"}";

    private AppActivity activity;

    @Before
    public void startAndLogin() throws Exception {
        activity = (AppActivity) AppStart.launch().get();
        AppStart.run(activity.sdkInitDelay);
        MaqActivity.onLogin("{}");
    }

    private static JSONObject lastUnityMessage() throws Exception {
        List<String> got = logs("Unity");
        // Unity messages are logged as object.method: text, so cutting the prefix leaves the JSON
        // sent to main's onExternalInterface; this fails when nothing has reached Unity yet.
        return new JSONObject(got.get(got.size() - 1).substring("main.onExternalInterface: ".length()));
    }

    /** What the SDK got in its last call of the given name, or "" when there was none. */
    private static String lastSdkCall(String name) {
        // The space after the name keeps pay from matching other calls that begin with pay, and
        // the reduce keeps only the last match.
        return logs("AimiSdk").stream().filter(m -> m.startsWith(name + " ")).reduce("", (a, b) -> b);
    }

    private static String report(String fields) {
        // Every report has zone 1 and role r1; fields is a JSON fragment without braces, such as
        // "level":"5".
        MaqActivity.onUpdateRole("{\"zoneid\":\"1\",\"roleId\":\"r1\"," + fields + "}");
        return lastSdkCall("submitData");
    }

    @Test
    public void loginReachesUnity() throws Exception {
        JSONObject login = lastUnityMessage();
        assertFalse(MaqActivity.sdkUid.isEmpty());
        assertEquals(MaqActivity.sdkUid, login.getString("userId"));
        assertEquals("and," + MaqActivity.sdkToken, login.getString("token"));
        assertEquals("loginCallBack", login.getString("callback"));
        assertEquals(MaqActivity.sdkUid, BSDKInfo.lastUid);
    }

    @Test
    public void loginRules() throws Exception {
        // With code 0 the callback named in the JSON replaces loginCallBack in the message to
        // Unity.
        activity.callbackSDKLogin(0, "", "tok", new JSONObject().put("callback", "other"));
        JSONObject login = lastUnityMessage();
        assertEquals("", login.getString("userId"));
        assertEquals("other", login.getString("callback"));
        assertEquals("tok", MaqActivity.sdkUid);

        int sent = logs("Unity").size();
        // Code 1 sends nothing to Unity and leaves sdkUid as it was.
        activity.callbackSDKLogin(1, "u", "t", null);
        assertEquals(sent, logs("Unity").size());
        assertEquals("tok", MaqActivity.sdkUid);
    }

    @Test
    public void logoutClearsTheLoginAndDropsLaterRoleReports() throws Exception {
        MaqActivity.loginOut("{}");
        assertEquals("", MaqActivity.sdkUid);
        assertEquals("", MaqActivity.sdkToken);
        assertEquals("", BSDKInfo.lastUid);
        assertEquals("loginOutCallBack", lastUnityMessage().getString("callback"));

        // Once logged out, a role report is dropped before it reaches the SDK.
        MaqActivity.onUpdateRole(ROLE);
        assertEquals("", lastSdkCall("submitData"));
    }

    @Test
    public void roleReportReachesTheSdk() {
        MaqActivity.onUpdateRole(ROLE);
        String role = lastSdkCall("submitData");
        assertTrue(role, role.contains("roleId=r1, roleName=Hero, serverId=1"));
        assertTrue(role, role.contains("level=5"));
        assertTrue(role, role.endsWith("roleType=2}"));
    }

    @Test
    public void roleTypeFollowsUpTypeAndLevel() {
        assertTrue(report("\"upType\":\"createRole\",\"level\":\"1\"").endsWith("roleType=1}"));
        // upType createReady sends no roleType at all.
        assertFalse(report("\"upType\":\"createReady\",\"level\":\"1\"").contains("roleType"));
        assertTrue(report("\"level\":\"5\"").endsWith("roleType=2}"));
        // These two identical level-6 reports expect different types, so the type depends on
        // earlier reports and these lines must keep their order.
        assertTrue(report("\"level\":\"6\"").endsWith("roleType=3}"));
        assertTrue(report("\"level\":\"6\"").endsWith("roleType=2}"));
    }

    @Test
    public void roleFieldsGetTheirBoundsAndDefaults() {
        // Gender 7 is capped to sex 2 and -1 is raised to 0; without profession or party fields,
        // the default job and party texts and jobID 0 are sent.
        String role = report("\"gender\":\"7\"");
        assertTrue(role, role.contains("job=无, jobID=0, sex=2"));
        assertTrue(role, role.contains("partyId=无, partyName=无"));
        assertTrue(report("\"gender\":\"-1\"").contains("sex=0"));
        assertTrue(report("\"gender\":\"1\",\"profession\":\"mage\",\"professionid\":\"3\"").contains("job=mage, jobID=3, sex=1"));
    }

    @Test
    public void payReachesTheSdkSignedAndAnswersUnpaid() throws Exception {
        // Price 6 becomes amount 6, exchangeRate 10 and gameMoneyName form the ratio, productName
        // is sent as productDesc too, and the fields from orderId to url are joined with | as
        // remarks.
        MaqActivity.onPay("{\"orderId\":\"o1\",\"zoneid\":\"1\",\"price\":\"6\",\"channel\":\"ch\",\"roleId\":\"r1\","
                + "\"productId\":\"p6\",\"url\":\"u\",\"productName\":\"60 元宝\",\"desc\":\"desc\","
                + "\"exchangeRate\":\"10\",\"gameMoneyName\":\"元宝\",\"rsa_key\":\"k[RSA]\"}");
        String pay = lastSdkCall("pay");
        assertTrue(pay, pay.contains("amount=6,"));
        assertTrue(pay, pay.contains("ratio=1元=10元宝,"));
        assertTrue(pay, pay.contains("productname=60 元宝, productDesc=60 元宝,"));
        assertTrue(pay, pay.contains("remarks=o1|1|6|ch|r1|p6|u,"));
        // The signed text is URL-encoded key=value pairs joined by & in this order; username and
        // appid come from the login, and rsa_key k[RSA] yields appkey k followed by the encoded
        // AppActivity.RSA_KEY.
        String plain = "username=guest_" + MaqActivity.sdkUid + "&productname=60+%E5%85%83%E5%AE%9D&amount=6"
                + "&roleid=r1&serverid=1&appid=com.branelia.mthun&remarks=o1%7C1%7C6%7Cch%7Cr1%7Cp6%7Cu"
                + "&appkey=k" + URLEncoder.encode(AppActivity.RSA_KEY, "UTF-8");
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.md5("abc")); // RFC 1321's vector
        assertTrue(pay, pay.endsWith("paytoken=" + MD5Utils.md5(plain) + "}"));
        assertTrue(logs("MQCQ").contains("sdk支付回调：支付失败"));

        // Given callback_str, remarks is that string.
        MaqActivity.onPay("{\"price\":\"6\",\"exchangeRate\":\"10\",\"callback_str\":\"cb\"}");
        assertTrue(lastSdkCall("pay").contains("remarks=cb,"));
    }

    @Test
    public void badNumberInAPayOrReportDoesNotCrash() {
        MaqActivity.onPay("{\"price\":\"6.5\",\"exchangeRate\":\"10\"}");
        assertFalse(lastSdkCall("pay").isEmpty());
        assertTrue(report("\"level\":\"\"").contains("roleId=r1"));
    }

    @Test
    public void paySignFollowsASwitchedAccount() throws Exception {
        Field listener = AppActivity.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((AimiSdkResultListener) listener.get(activity)).onSwitchAccountResult(27, new AimiLoginResult("u2", "t2", "other", "app2"), "");
        assertEquals("u2", lastUnityMessage().getString("userId"));

        MaqActivity.onPay("{\"price\":\"6\",\"callback_str\":\"cb\"}");
        // Fields missing from the pay JSON enter the sign as empty values.
        String plain = "username=other&productname=&amount=6&roleid=&serverid=&appid=app2&remarks=cb&appkey=";
        assertTrue(lastSdkCall("pay").endsWith("paytoken=" + MD5Utils.md5(plain) + "}"));
    }

    @Test
    public void paidAnswerIsLogged() {
        // The payment instance is shared, so finally sets it back to unpaid even if onPay throws.
        AimiSdkPay.getInstance().setPaid(true);
        try {
            MaqActivity.onPay("{\"price\":\"6\",\"exchangeRate\":\"10\"}");
        } finally {
            AimiSdkPay.getInstance().setPaid(false);
        }
        assertTrue(logs("MQCQ").contains("sdk支付回调：支付成功"));
    }
}
