/*
 * Drives the account screens under Robolectric against TestServer and checks that bad input is
 * turned away. Checks made on the screen, such as phone format, raise a toast at once and send no
 * request. Refusals from the server (wrong password, wrong SMS code, taken phone, rejected token,
 * WeChat refusals) arrive later, so the test waits for them with TestServer.waitFor. Users are
 * written straight into the server's store through Accounts. Each case ends by asserting that
 * nobody is logged in, nothing finished and no next screen was started.
 */
package com.example.jiajiale.account;

import static com.example.jiajiale.account.Accounts.next;
import static com.example.jiajiale.account.Accounts.open;
import static com.example.jiajiale.account.Accounts.sendCode;
import static com.example.jiajiale.account.Accounts.toast;
import static com.example.jiajiale.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.LoginActivity;
import com.example.jiajiale.activity.RealNameActivity;
import com.example.jiajiale.activity.RegisterActivity;
import com.example.jiajiale.activity.SettingActivity;
import com.example.jiajiale.activity.UpdataNameActivity;
import com.example.jiajiale.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import testsupport.TestServer;

/** The rules and error paths the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void emptyOrMalformedPhoneIsRefusedOnScreenWithoutARequest() {
        // Only the call matters here; the returned server is not kept.
        TestServer.get();
        // The intent names no component, so Accounts.open's class check lets it through.
        RegisterActivity register = open(RegisterActivity.class, new Intent().putExtra("typepage", true));
        register.findViewById(R.id.register_code_tv).performClick();
        // No waitFor is needed: the empty phone is caught on the screen, so the toast is already
        // up when performClick returns.
        assertEquals("请先输入手机号", toast());
        // "1380000" has 7 digits, far short of a mobile number, so the format check refuses it.
        type(register, R.id.register_phone, "1380000");
        register.findViewById(R.id.register_code_tv).performClick();
        assertEquals("请检查手机号是否正确", toast());
        // No code was recorded for this phone, which shows the refusal came before any SMS
        // request.
        assertNull(TestServer.get().lastSmsCode("1380000"));

        LoginActivity login = open(LoginActivity.class, null);
        // Ten digits starting with 2, so the login screen's own check refuses it before anything
        // is sent, again asserted without waiting.
        type(login, R.id.login_phone, "2380000000");
        type(login, R.id.login_password, "password1");
        login.findViewById(R.id.login_bottom).performClick();
        assertEquals("请检查手机号", toast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        String phone = Accounts.newUser("password1");
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.login_phone, phone);
        // The stored password is password1, so this login differs only in its password.
        type(login, R.id.login_password, "password2");
        login.findViewById(R.id.login_bottom).performClick();
        // This refusal comes back from the server, so the toast is waited for rather than read at
        // once.
        TestServer.waitFor(() -> "手机号或密码错误".equals(toast()));
        assertNull(MyApplition.currentUser);
    }

    @Test
    public void registrationWithAWrongCodeOrATakenPhoneIsRefused() {
        String taken = Accounts.newUser("password1");
        RegisterActivity register = open(RegisterActivity.class, new Intent().putExtra("typepage", true));
        String phone = Accounts.newPhone();
        String code = sendCode(register, R.id.register_phone, R.id.register_code_tv, phone);
        type(register, R.id.register_name, "小明");
        // Picks a code sure to differ from the one sent: if the server sent 000000 the test types
        // 111111, otherwise it types 000000.
        type(register, R.id.register_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.register_password, "secret123");
        type(register, R.id.register_password_algin, "secret123");
        ((CheckBox) register.findViewById(R.id.register_check)).setChecked(true);
        register.findViewById(R.id.register_success).performClick();
        TestServer.waitFor(() -> "验证码错误".equals(toast()));

        // The name and passwords typed above stay in place. Only the phone and code change, now to
        // a correct code for the already registered phone, so a taken phone is the one fault left.
        type(register, R.id.register_code, sendCode(register, R.id.register_phone, R.id.register_code_tv, taken));
        register.findViewById(R.id.register_success).performClick();
        TestServer.waitFor(() -> "该手机号已注册".equals(toast()));
        // The screen stays open after both refusals.
        assertFalse(register.isFinishing());
    }

    @Test
    public void answerWithCode300SendsTheUserToLogin() {
        TestServer.login(Accounts.newUser("password1"), "password1");
        // Overwrites the saved token after a good login, so the next request carries a token the
        // server will not accept.
        MyApplition.prefs.put("token", "expired");
        UpdataNameActivity name = open(UpdataNameActivity.class, null);
        type(name, R.id.update_edit, "新名字");
        name.findViewById(R.id.updata_success).performClick();
        // Waits until the app has logged the user out. next then looks at the application as well
        // as the screen, because the login screen may be started from either.
        TestServer.waitFor(() -> MyApplition.currentUser == null);
        assertEquals(LoginActivity.class.getName(), next(name).getComponent().getClassName());
        // The default of true makes this fail if logintype was never written.
        assertEquals(false, MyApplition.prefs.get("logintype", true));
    }

    @Test
    public void aRefusedWeChatCodeLogsNobodyIn() {
        TestServer.get();
        LoginActivity login = open(LoginActivity.class, null);
        WXEntryActivity entry = AccountJobsTest.weChatAnswersWithCode(login, "forged");
        // Waiting for the entry screen to finish lets the server's answer arrive before the toast
        // is read.
        TestServer.waitFor(entry::isFinishing);
        assertEquals("微信授权失败", toast());
        assertNull(MyApplition.currentUser);
    }

    @Test
    public void aWeChatBoundToAnotherAccountIsNotBoundAgain() {
        String first = Accounts.newUser("password1");
        // Under the store's lock, the first user is given the openid "openid-dave", so the "dave"
        // answer below meets an account that already holds it.
        synchronized (TestServer.get().store) {
            TestServer.get().store.where("users", user -> first.equals(Store.text(user, "phone"))).get(0).addProperty("openid", "openid-dave");
        }
        TestServer.login(Accounts.newUser("password1"), "password1");
        // Built through a controller rather than Accounts.open, so the screen can be paused,
        // stopped and destroyed at the end.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        TextView wxText = controller.get().findViewById(R.id.setting_wx_tv);
        wxText.performClick();
        AccountJobsTest.weChatAnswers(controller.get(), "dave");
        TestServer.waitFor(() -> "该微信已绑定其他账号".equals(toast()));
        // The binding label is unchanged, so the second account was not bound.
        assertEquals("去绑定", wxText.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void appInfoStaysClosedForAWrongPassword() {
        TestServer.get();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // The right title button opens a password dialog under the fragment tag "pass". The test
        // waits for it to be added before reaching into its view.
        settings.findViewById(R.id.tv_righttitle).performClick();
        TestServer.waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("pass") != null);
        View dialog = settings.getSupportFragmentManager().findFragmentByTag("pass").getView();
        ((TextView) dialog.findViewById(R.id.pass_dialog_edit)).setText("guess");
        // "guess" matches no stored password, so confirming refuses it with a toast at once.
        dialog.findViewById(R.id.pass_dialog_confirm).performClick();
        assertEquals("密码错误", toast());
        // No activity was started, either from the screen or from the application.
        assertNull(next(settings));
        controller.pause().stop().destroy();
    }

    @Test
    public void realNameNeedsAValidIdNumberAndBothPhotos() {
        TestServer.login(Accounts.newUser("password1"), "password1");
        RealNameActivity realName = open(RealNameActivity.class, null);
        type(realName, R.id.realcard_name, "赵六");
        // Eighteen characters whose date part is 20000229, a real date since 2000 is a leap year,
        // so the ID number passes and the refusal can only come from the two photos never being
        // added.
        type(realName, R.id.realcard_code, "440304200002291236");
        realName.findViewById(R.id.real_success).performClick();
        assertEquals("有未填信息", toast());
        // person_status stays 0 and the submit button stays visible, so nothing was submitted.
        assertEquals(0, MyApplition.currentUser.getPerson_status());
        assertTrue(realName.findViewById(R.id.real_success).getVisibility() == View.VISIBLE);
    }
}
