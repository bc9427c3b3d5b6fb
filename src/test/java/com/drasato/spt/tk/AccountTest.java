/*
 * Robolectric tests that drive the app's account screens with an AppDriver and check the results
 * both on screen and in the in-process backend's user store and SMS outbox. start() launches the
 * app for each test. stop() restores the two static settings that tests change,
 * UserApi.codeLifetimeMillis and WxApi.signedInUnionid, and stops the backend, so a failing test
 * cannot leave an expired code lifetime or a different signed-in account behind for the next one.
 * Countdown timers are advanced by idling the main looper instead of by waiting.
 */
package com.drasato.spt.tk;


import com.drasato.spt.tk.activity.AccountLoginActivity;
import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.activity.PerfectUserInfoActivity;
import com.drasato.spt.tk.activity.SmsLoginActivity;
import com.drasato.spt.tk.activity.UpdatePwdActivity;
import com.drasato.spt.tk.utils.Md5Tool;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.UserApi;
import server.Users;
import server.WxApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * SMS login, registering by SMS login, WeChat login, binding WeChat
 * to a phone, the first-login name and password, the profile and the password change.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Copies of the default values taken when the class loads, before any test changes them, so
     * that stop() can put them back.
     */
    private static final long LIFETIME = UserApi.codeLifetimeMillis;
    private static final String UNIONID = WxApi.signedInUnionid;
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver().launch();
    }

    @After
    public void stop() {
        UserApi.codeLifetimeMillis = LIFETIME;
        WxApi.signedInUnionid = UNIONID;
        driver.backend.stop();
    }

    /** The last code the SMS gateway stand-in sent to the phone. */
    private String code(String phone) {
        String code = null;
        // Iterates with the outbox list locked. Each entry reads "phone: code", and the loop keeps
        // the last match, so after a second code request the newest code is returned; for example,
        // "13800000001: 123456" gives "123456".
        synchronized (driver.backend.outbox) {
            for (String sms : driver.backend.outbox) {
                if (sms.startsWith(phone + ": ")) {
                    code = sms.substring(phone.length() + 2);
                }
            }
        }
        assertNotNull("no SMS to " + phone, code);
        return code;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String pref(String key) {
        return PreferencesUtil.readPreferences(driver.app(), "login", key);
    }

    /** On the SMS login page: logs in with the code the backend sent; then closes the advert. */
    private void smsLogin(String phone) throws Exception {
        driver.type("phoneEdit", phone).click("getCodeText");
        driver.type("codeEdit", code(phone)).click("newLoginBtn");
        driver.click("showDialogLayout");
    }

    private void passwordLogin(String phone, String password) throws Exception {
        driver.type("userEdit", phone).type("passEdit", password).click("newLoginBtn");
    }

    private void logout() throws Exception {
        // Opens the "mine" tab, taps the exit button and confirms the dialog, which should leave
        // the account login page on top.
        driver.click("tab_mine").click("exitLoginBtn").click("eixtText");
        assertEquals(AccountLoginActivity.class, driver.top().getClass());
    }

    @Test
    public void smsLoginChecksTheCodeAndCountsDownTheResendButton() throws Exception {
        driver.click("smsLoginText").type("phoneEdit", "13800000001").click("getCodeText");
        // Requesting a code starts the resend countdown at 60s with the button disabled.
        assertTrue(driver.text("newTimeBtn").equals("60s") && !driver.view("newTimeBtn").isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", driver.text("newTimeBtn"));
        // Typing the phone number again does not re-enable the button while the countdown runs.
        driver.type("phoneEdit", "13800000001");
        assertFalse(driver.view("newTimeBtn").isEnabled());
        // Sixty more seconds run the countdown out; the button shows its original label and is
        // enabled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(driver.text("newTimeBtn").equals("获取验证码") && driver.view("newTimeBtn").isEnabled());

        driver.click("newLoginBtn");
        assertEquals("验证码不能为空!", toast());
        driver.type("codeEdit", "000000").click("newLoginBtn");
        assertEquals("验证码错误", toast());
        // A lifetime of -1 makes every new code expire at once, so the next code is refused with
        // the expiry toast and the login page stays on top.
        UserApi.codeLifetimeMillis = -1;
        driver.click("getCodeText").type("codeEdit", code("13800000001")).click("newLoginBtn");
        assertEquals("验证码已过期,请重新获取", toast());
        assertEquals(AccountLoginActivity.class, driver.top().getClass());

        UserApi.codeLifetimeMillis = LIFETIME;
        driver.click("getCodeText").type("codeEdit", code("13800000001")).click("newLoginBtn");
        driver.click("showDialogLayout");
        assertEquals(MainActivity.class, driver.top().getClass());
        assertEquals("Li Lei", pref("realName"));
        // An existing account is not marked as a first login.
        assertFalse("1".equals(pref("isFirst")));
    }

    @Test
    public void smsLoginWithAnUnknownNumberRegistersAStudent() throws Exception {
        // The first call clears the recorded requests, so the isEmpty check below covers only the
        // attempt with a 10-digit number, which the page rejects without contacting the backend.
        driver.newRequests();
        driver.click("smsLoginText").type("phoneEdit", "1390000000").click("getCodeText");
        assertEquals("输入的手机号不合法!", toast());
        assertTrue(driver.newRequests().isEmpty());

        // An unknown number gets a new user record in the backend and is flagged as a first login.
        smsLogin("13900000009");
        JsonObject user = driver.backend.users.byPhone("13900000009");
        assertNotNull(user);
        assertEquals("1", pref("isFirst"));
        assertEquals("13900000009", pref("smsPhone"));
        assertEquals(MainActivity.class, driver.top().getClass());
    }

    @Test
    public void firstLoginDialogSavesNameAndPasswordWhichThenLogsIn() throws Exception {
        driver.click("smsLoginText");
        smsLogin("13900000008");
        // Confirming the first-login dialog with no name shows the name prompt.
        driver.click("eixtText");
        assertEquals("请输入真实姓名", toast());
        driver.type("nameEdit", "Zhang San").type("pwdEdit", "abc123").type("confirmPwdEdit", "abc124").click("eixtText");
        assertEquals("密码与确认密码不相同", toast());
        // A password that does not match its confirmation is stopped on the page, so no
        // appUpdatePassword request is sent.
        assertFalse(driver.newRequests().toString().contains("appUpdatePassword"));

        driver.type("confirmPwdEdit", "abc123").click("eixtText");
        JsonObject user = driver.backend.users.byPhone("13900000008");
        assertEquals("Zhang San", Users.str(user, "name"));
        // The backend stores the MD5 of the password, not the plain text.
        assertEquals(Md5Tool.getMd5("abc123"), Users.str(user, "password"));
        assertEquals("0", pref("isFirst"));
        assertTrue(driver.texts().contains("欢迎回来,Zhang San同学"));

        logout();
        passwordLogin("13900000008", "abc123");
        driver.click("showDialogLayout");
        assertEquals(MainActivity.class, driver.top().getClass());
        assertFalse(driver.texts().contains("#nameEdit"));
    }

    @Test
    public void weChatLoginOfABoundAccountOpensTheHomeScreen() throws Exception {
        driver.click("weixinLogn");
        driver.click("showDialogLayout");
        assertEquals(MainActivity.class, driver.top().getClass());
        assertEquals("Han Meimei", pref("realName"));
        // The login goes through the access-token exchange request.
        assertTrue(driver.newRequests().toString().contains("wx/sns/oauth2/access_token"));
    }

    @Test
    public void weChatLoginOfAnUnboundAccountBindsAPhoneThenLogsIn() throws Exception {
        // A union id that belongs to no user sends the login to the binding page, with the
        // password fields hidden at first.
        WxApi.signedInUnionid = "wx-union-new";
        driver.click("weixinLogn");
        assertEquals("还未绑定微信,进入微信绑定页面", toast());
        assertEquals(SmsLoginActivity.class, driver.top().getClass());
        assertFalse(driver.top().findViewById(R.id.pwdLayout).isShown());

        driver.type("phoneEdit", "13900000007").click("getSendsBtn");
        driver.type("checkCodeEdit", "000000").click("confirmBundleBtn");
        assertEquals("验证码错误", toast());
        driver.type("checkCodeEdit", code("13900000007")).click("confirmBundleBtn");
        // After the code is accepted, the backend reports that this user has no password, so the
        // page asks for one.
        assertEquals("还没有设置过密码,请输入密码", toast());
        driver.type("pwdEdit", "abc123").type("confirmPwdEdit", "abc321").click("confirmBundleBtn");
        assertEquals("两次输入的密码不相同!", toast());
        driver.type("confirmPwdEdit", "abc123").click("confirmBundleBtn");
        driver.click("showDialogLayout");
        assertEquals(MainActivity.class, driver.top().getClass());
        JsonObject user = driver.backend.users.byPhone("13900000007");
        assertEquals("wx-union-new", Users.str(user, "unionid"));
        assertEquals(Md5Tool.getMd5("abc123"), Users.str(user, "password"));

        logout();
        // A second login with the same union id now finds the bound user and goes straight to the
        // home screen.
        driver.click("weixinLogn");
        driver.click("showDialogLayout");
        assertEquals(MainActivity.class, driver.top().getClass());
    }

    @Test
    public void profileEditSavesNameAndSexAndShowsTheNewName() throws Exception {
        passwordLogin("13800000001", "123456");
        driver.click("showDialogLayout").click("tab_mine").click("personLayout");
        assertEquals(PerfectUserInfoActivity.class, driver.top().getClass());
        assertEquals("Li Lei", driver.text("editText"));
        // An empty name is refused with a toast, and a name of only spaces keeps the profile page
        // open.
        driver.type("editText", "").click("confirmBtn");
        assertEquals("姓名不能为空!", toast());
        driver.type("editText", "   ").click("confirmBtn");
        assertEquals(PerfectUserInfoActivity.class, driver.top().getClass());

        // Choosing the girl option is stored as sex "2".
        driver.type("editText", "Li Xiaolei").click("girlLayout").click("confirmBtn");
        assertEquals(MainActivity.class, driver.top().getClass());
        assertEquals("Li Xiaolei", driver.text("userNameText"));
        JsonObject user = driver.backend.users.byPhone("13800000001");
        assertEquals("Li Xiaolei", Users.str(user, "name"));
        assertEquals("2", Users.str(user, "sex"));
    }

    @Test
    public void passwordChangeChecksTheOldPasswordAndOnlyTheNewOneLogsIn() throws Exception {
        passwordLogin("13800000001", "123456");
        driver.click("showDialogLayout").click("tab_mine").click("modifyPassLayout");
        assertEquals(UpdatePwdActivity.class, driver.top().getClass());
        // The mismatched confirmation is caught first; once it matches, the wrong old password is
        // refused and the page stays open.
        driver.type("oldPwdEdit", "111111").type("pwdEdit", "abcdef").type("confirmPwdEdit", "abcdeg").click("confirmBundleBtn");
        assertEquals("两次输入的密码不相同!", toast());
        driver.type("confirmPwdEdit", "abcdef").click("confirmBundleBtn");
        assertEquals("原密码错误", toast());
        assertEquals(UpdatePwdActivity.class, driver.top().getClass());

        // A successful change returns to the account login page, where only the new password logs
        // in.
        driver.type("oldPwdEdit", "123456").click("confirmBundleBtn");
        assertEquals(AccountLoginActivity.class, driver.top().getClass());
        passwordLogin("13800000001", "123456");
        assertEquals("账号或密码错误", toast());
        passwordLogin("13800000001", "abcdef");
        driver.click("showDialogLayout");
        assertEquals(MainActivity.class, driver.top().getClass());
    }
}
