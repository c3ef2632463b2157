/*
 * Runs the account tasks end to end under Robolectric against TestServer. Each test drives real
 * activities by clicking their views, then checks the server's Store for what was saved. Accounts
 * helpers open screens, type into fields, request SMS codes and read the latest toast.
 * next(activity) yields the intent an activity started, so the following screen can be opened from
 * it. Tests share static app state such as MyApplition.currentUser and prefs, so some clear
 * currentUser before logging in again. weChatAnswers plays WeChat's side of an OAuth login, and
 * picture writes a small PNG for picker results.
 */
package com.example.jiajiale.account;

import static com.example.jiajiale.account.Accounts.next;
import static com.example.jiajiale.account.Accounts.open;
import static com.example.jiajiale.account.Accounts.sendCode;
import static com.example.jiajiale.account.Accounts.serverUser;
import static com.example.jiajiale.account.Accounts.toast;
import static com.example.jiajiale.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.MainActivity;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.AboutUsActivity;
import com.example.jiajiale.activity.AgreementActivity;
import com.example.jiajiale.activity.AppMessActivity;
import com.example.jiajiale.activity.BingdingPhoneActivity;
import com.example.jiajiale.activity.CardPhotoActivity;
import com.example.jiajiale.activity.HomeDetailActivity;
import com.example.jiajiale.activity.LoginActivity;
import com.example.jiajiale.activity.RealNameActivity;
import com.example.jiajiale.activity.RegisterActivity;
import com.example.jiajiale.activity.SettingActivity;
import com.example.jiajiale.activity.UpdataNameActivity;
import com.example.jiajiale.activity.UserMessageActivity;
import com.example.jiajiale.bean.UserBean;
import com.example.jiajiale.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import app.util.ObjectFileStorage;
import stubserver.Store;
import stubserver.WechatRoutes;
import testsupport.TestServer;

/** One test a job of the account screens, each run from the screen the app opens it from. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void registerWithSmsCodeNicknameAndPassword() {
        // The returned server is not used; the call only makes sure TestServer.get() has run
        // before the first screen opens.
        TestServer.get();
        LoginActivity login = open(LoginActivity.class, null);
        // The right title on the login screen's top bar leads to registration. The started intent
        // is taken by next(login) and opened as RegisterActivity.
        login.findViewById(R.id.tv_righttitle).performClick();
        RegisterActivity register = open(RegisterActivity.class, next(login));
        // The title tells this register mode apart from the password-reset mode that reuses the
        // same activity.
        assertEquals("注册账号", ((TextView) register.findViewById(R.id.main_tv_title)).getText().toString());

        String phone = Accounts.newPhone();
        // sendCode fills the phone field, taps the code button and returns the code the server
        // issued, which is typed into the code field next.
        String code = sendCode(register, R.id.register_phone, R.id.register_code_tv, phone);
        type(register, R.id.register_name, "小明");
        type(register, R.id.register_code, code);
        type(register, R.id.register_password, "secret123");
        type(register, R.id.register_password_algin, "secret123");
        ((CheckBox) register.findViewById(R.id.register_check)).setChecked(true);
        register.findViewById(R.id.register_success).performClick();
        // Registration is asynchronous. Waiting for the screen to finish means the server has
        // answered, so the toast and the stored record are read only after that.
        TestServer.waitFor(register::isFinishing);

        assertEquals("注册成功", toast());
        JsonObject user = serverUser(phone);
        assertEquals("小明", Store.text(user, "nickname"));
        assertEquals("secret123", Store.text(user, "password"));
    }

    @Test
    public void logInWithPasswordThenWithSmsCode() {
        String phone = Accounts.newUser("password1");
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, "password1");
        login.findViewById(R.id.login_bottom).performClick();
        // Login is asynchronous, and currentUser becomes non-null once the response has been
        // applied.
        TestServer.waitFor(() -> MyApplition.currentUser != null);
        assertEquals(phone, MyApplition.currentUser.getPhone());
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());

        // Clearing the static user makes the second waitFor meaningful; otherwise the first
        // login's user would satisfy it at once.
        MyApplition.currentUser = null;
        LoginActivity again = open(LoginActivity.class, null);
        // codelogin switches the same screen to SMS mode, which shows login_codelayout with its
        // code field.
        again.findViewById(R.id.codelogin).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.login_codelayout).getVisibility());
        type(again, R.id.login_code, sendCode(again, R.id.login_phone, R.id.login_code_tv, phone));
        again.findViewById(R.id.login_bottom).performClick();
        TestServer.waitFor(() -> MyApplition.currentUser != null);
        assertEquals("登录成功", toast());
        // The default false means a missing key fails the check, so only a stored true passes.
        assertEquals(true, MyApplition.prefs.get("logintype", false));

        // A steward's user, with its business and the business's function flags, is saved whole for the next start.
        TestServer.login("13800000003", "steward1234");
        // The user saved under the key "usermessage" is read back and cast, so the stored object
        // must be a UserBean with its business attached.
        UserBean saved = (UserBean) ObjectFileStorage.readObject(RuntimeEnvironment.getApplication(), "usermessage");
        assertEquals("安居房产", saved.getBusiness().getName());
        assertTrue(saved.getBusiness().getFunction().isWorkbench());
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        String phone = Accounts.newUser("oldpassword");
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.login_forget).performClick();
        RegisterActivity reset = open(RegisterActivity.class, next(login));
        assertEquals(View.GONE, reset.findViewById(R.id.register_name).getVisibility());

        type(reset, R.id.register_code, sendCode(reset, R.id.register_phone, R.id.register_code_tv, phone));
        type(reset, R.id.register_password, "newpassword");
        type(reset, R.id.register_password_algin, "newpassword");
        reset.findViewById(R.id.register_success).performClick();
        TestServer.waitFor(reset::isFinishing);
        assertEquals("密码修改成功", toast());

        TestServer.login(phone, "newpassword");
        assertEquals(phone, MyApplition.currentUser.getPhone());
    }

    @Test
    public void logOutFromSettingsClearsTheSavedUserAndItsSession() {
        String phone = Accounts.newUser("password1");
        TestServer.login(phone, "password1");
        // The Store is shared with the server thread, so this test locks on it while writing, as
        // the other tests here do.
        synchronized (TestServer.get().store) {
            // The favorite links this user's id to house 2, the house the detail screen opens at
            // the end.
            TestServer.get().store.add("favorites", Store.obj("user_id", Store.num(serverUser(phone), "id"), "house_id", 2L));
        }
        // This precondition makes the later null check prove that logout removed the saved user.
        assertNotNull(ObjectFileStorage.readObject(RuntimeEnvironment.getApplication(), "usermessage"));
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.login_out).getVisibility());

        settings.get().findViewById(R.id.login_out).performClick();
        // Logout finishes the settings screen at once, without waiting on the server.
        assertTrue(settings.get().isFinishing());
        assertNull(MyApplition.currentUser);
        // The default true means only a stored false passes the check.
        assertEquals(false, MyApplition.prefs.get("logintype", true));
        assertNull(ObjectFileStorage.readObject(RuntimeEnvironment.getApplication(), "usermessage"));
        settings.destroy();
        // No request speaks for the logged-out user: the house it collected shows uncollected.
        HomeDetailActivity detail = Robolectric.buildActivity(HomeDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeDetailActivity.class).putExtra("homeid", 2L).putExtra("myorpub", "普通")).setup().get();
        // detailBean is set once the detail response arrives, and only after that is the collect
        // label read.
        TestServer.waitFor(() -> detail.detailBean != null);
        assertEquals("收藏", detail.collectText.getText().toString());
    }

    @Test
    public void environmentSwitchIsTheBuildTypeAtTheNextStart() {
        TestServer.get();
        ActivityController<AppMessActivity> screen = Robolectric.buildActivity(AppMessActivity.class).setup();
        // app_messcut opens the environment dialog under the tag "df".
        screen.get().findViewById(R.id.app_messcut).performClick();
        TestServer.waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("df") != null);
        // Recreating the screen puts the dialog through a restore. Idling the main looper then
        // runs any pending dismissal before the fragment is looked up.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        AppMessActivity info = screen.get();
        assertNull(info.getSupportFragmentManager().findFragmentByTag("df"));
        // No choice was made before the dialog closed, so the build type still reads "debug".
        assertEquals("debug", ((TextView) info.findViewById(R.id.app_buildtype)).getText().toString());
        info.findViewById(R.id.app_messcut).performClick();
        TestServer.waitFor(() -> info.getSupportFragmentManager().findFragmentByTag("df") != null);
        info.getSupportFragmentManager().findFragmentByTag("df").getView().findViewById(R.id.fang_public).performClick();
        // Running the application's onCreate again acts as the next start, where the chosen
        // environment takes effect, so the fresh screen shows "release".
        RuntimeEnvironment.getApplication().onCreate();
        AppMessActivity next = Robolectric.buildActivity(AppMessActivity.class).setup().get();
        assertEquals("release", ((TextView) next.findViewById(R.id.app_buildtype)).getText().toString());
    }

    @Test
    public void weChatLoginOfANewWeChatBindsAPhoneThenLogsInDirectly() {
        TestServer.get();
        String phone = Accounts.newPhone();
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.wechat_login).performClick();
        // Tying the WeChat name to the new phone makes the WeChat identity unknown to the server,
        // which forces the binding step.
        WXEntryActivity entry = weChatAnswers(login, "alice-" + phone);
        TestServer.waitFor(entry::isFinishing);
        BingdingPhoneActivity bind = open(BingdingPhoneActivity.class, next(entry));
        // The login screen finishes once the flow has moved on to binding a phone.
        assertTrue(login.isFinishing());

        String code = sendCode(bind, R.id.login_phone, R.id.login_code_tv, phone);
        // The typed code always differs from the real one. If the real code is 000000, "111111" is
        // typed; otherwise "000000" is typed.
        type(bind, R.id.login_code, code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.bind_phone_tv).performClick();
        TestServer.waitFor(() -> "验证码错误".equals(toast()));
        // A wrong code must neither finish the binding screen nor show "绑定成功".
        assertFalse(bind.isFinishing() || ShadowToast.showedToast("绑定成功"));
        type(bind, R.id.login_code, code);
        bind.findViewById(R.id.bind_phone_tv).performClick();
        TestServer.waitFor(bind::isFinishing);
        assertTrue(ShadowToast.showedToast("绑定成功"));
        assertEquals(phone, MyApplition.currentUser.getPhone());
        assertEquals(1, Store.num(serverUser(phone), "wxbind_status"));

        // With the user cleared, the same WeChat identity logs in again. Being bound now, it goes
        // straight to MainActivity with no binding screen.
        MyApplition.currentUser = null;
        LoginActivity again = open(LoginActivity.class, null);
        WXEntryActivity second = weChatAnswers(again, "alice-" + phone);
        TestServer.waitFor(() -> MyApplition.currentUser != null);
        assertEquals(phone, MyApplition.currentUser.getPhone());
        assertEquals(MainActivity.class.getName(), next(second).getComponent().getClassName());
    }

    @Test
    public void weChatIsBoundAndUnboundInSettings() {
        String phone = Accounts.newUser("password1");
        TestServer.login(phone, "password1");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        TextView wxText = settings.findViewById(R.id.setting_wx_tv);
        // An account with no WeChat bound shows "去绑定".
        assertEquals("去绑定", wxText.getText().toString());

        wxText.performClick();
        // The entry activity is not needed here; the label change shows that the binding reached
        // the screen.
        weChatAnswers(settings, "bob-" + phone);
        TestServer.waitFor(() -> "已绑定".equals(wxText.getText().toString()));
        assertEquals(1, Store.num(serverUser(phone), "wxbind_status"));

        wxText.performClick();
        // Unbinding asks for confirmation first, and confirm_ok in the latest dialog accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        TestServer.waitFor(() -> "去绑定".equals(wxText.getText().toString()));
        assertEquals(0, Store.num(serverUser(phone), "wxbind_status"));
        // The screen is driven through its remaining lifecycle so it does not stay alive into
        // later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void minePageShowsTheUserAndOpensItsEntries() {
        TestServer.login("13800000001", "tenant1234");
        MainActivity tenantMain = open(MainActivity.class, null);
        ((ViewPager) tenantMain.findViewById(R.id.main_vp)).setCurrentItem(2);
        // The username view can be missing until the mine page has built its view, so the wait
        // checks for null before reading its text.
        TestServer.waitFor(() -> tenantMain.findViewById(R.id.username_mine) != null
                && "租客小王".equals(((TextView) tenantMain.findViewById(R.id.username_mine)).getText().toString()));
        // A tenant sees neither steward entry.
        assertFalse(tenantMain.findViewById(R.id.steward_mine).isShown());
        assertFalse(tenantMain.findViewById(R.id.stewardform_mine).isShown());

        TestServer.login("13800000002", "landlord1234");
        MainActivity main = open(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.main_vp)).setCurrentItem(2);
        TestServer.waitFor(() -> main.findViewById(R.id.username_mine) != null
                && "房东老李".equals(((TextView) main.findViewById(R.id.username_mine)).getText().toString()));
        // The landlord login shows the landlord entry on the same page.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_landlord_tv).getVisibility());

        main.findViewById(R.id.gouser_mine).performClick();
        assertEquals(UserMessageActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.iv_setting_mine).performClick();
        assertEquals(SettingActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void nicknameAndAvatarAreChanged() throws Exception {
        String phone = Accounts.newUser("password1");
        TestServer.login(phone, "password1");
        UserMessageActivity user = open(UserMessageActivity.class, null);
        user.findViewById(R.id.user_updataname).performClick();
        UpdataNameActivity name = open(UpdataNameActivity.class, next(user));
        type(name, R.id.update_edit, "改名了");
        name.findViewById(R.id.updata_success).performClick();
        TestServer.waitFor(name::isFinishing);
        assertEquals("改名了", Store.text(serverUser(phone), "nickname"));

        // The user lets the app manage its files, as the permission request asks.
        ShadowEnvironment.addExternalDir("sdcard");
        // Grants the manage-external-storage app-op to this uid and package, so the avatar tap can
        // go on to start the picture picker.
        shadowOf(user.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), user.getPackageName(), AppOpsManager.MODE_ALLOWED);
        user.findViewById(R.id.user_photo).performClick();
        Intent picker = shadowOf(user).getNextStartedActivityForResult().intent;
        // The picker's request is answered with one picture packed by
        // PictureSelector.putIntentResult, just as the picker would return it.
        shadowOf(user).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picture("avatar.png")))));
        // The bitmap is set on currentUser only after the upload path has run, so the toast and
        // the stored head_image are checked after it.
        TestServer.waitFor(() -> MyApplition.currentUser.getBitmapimg() != null);
        assertEquals("上传成功", toast());
        assertNotNull(Store.text(serverUser(phone), "head_image"));
    }

    @Test
    public void realNameIsAuthenticatedWithIdNumberAndCardPhotos() throws Exception {
        String phone = Accounts.newUser("password1");
        TestServer.login(phone, "password1");
        UserMessageActivity user = open(UserMessageActivity.class, null);
        user.findViewById(R.id.usercard_layout).performClick();
        RealNameActivity realName = open(RealNameActivity.class, next(user));
        type(realName, R.id.realcard_name, "赵六");
        type(realName, R.id.realcard_code, "440304200002291236");

        realName.findViewById(R.id.real_frontimg).performClick();
        // In the photo dialog, confirm_ok leads to CardPhotoActivity, as the next line checks;
        // confirm_cancel further down leads to the picture picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        Intent camera = shadowOf(realName).getNextStartedActivityForResult().intent;
        assertEquals(CardPhotoActivity.class.getName(), camera.getComponent().getClassName());
        // CardPhotoActivity returns the photo's path under "cardimg", and the cropped path of the
        // written file is used here.
        shadowOf(realName).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("cardimg", picture("front.png").getCutPath()));

        realName.findViewById(R.id.real_reverseimg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        Intent picker = shadowOf(realName).getNextStartedActivityForResult().intent;
        shadowOf(realName).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picture("back.png")))));

        realName.findViewById(R.id.real_success).performClick();
        TestServer.waitFor(realName::isFinishing);
        assertEquals("实名验证成功", toast());
        // A person_status of 2 follows a successful real-name check.
        assertEquals(2, MyApplition.currentUser.getPerson_status());
        JsonObject saved = serverUser(phone);
        assertEquals("440304200002291236", Store.text(saved, "person_code_num"));
        assertNotNull(Store.text(saved, "person_image_back"));
    }

    @Test
    public void aboutUsAgreementsAndAppInfoOpenFromSettings() throws Exception {
        TestServer.get();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();

        settings.findViewById(R.id.rl_message_setting).performClick();
        AboutUsActivity about = open(AboutUsActivity.class, next(settings));
        about.findViewById(R.id.tv_updata_about).performClick();
        TestServer.waitFor(() -> "目前已是最新版本".equals(toast()));

        settings.findViewById(R.id.rl_policy_setting).performClick();
        AgreementActivity agreement = open(AgreementActivity.class, next(settings));
        // The agreement WebView is the first child of fl_agreement. Its last loaded URL is fetched
        // directly to check the page text.
        WebView page = (WebView) ((FrameLayout) agreement.findViewById(R.id.fl_agreement)).getChildAt(0);
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户注册协议"));
        }

        settings.findViewById(R.id.tv_righttitle).performClick();
        // The title tap opens a password dialog tagged "pass". Typing "jiajiale" and confirming
        // opens AppMessActivity.
        TestServer.waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("pass") != null);
        View dialog = settings.getSupportFragmentManager().findFragmentByTag("pass").getView();
        ((TextView) dialog.findViewById(R.id.pass_dialog_edit)).setText("jiajiale");
        dialog.findViewById(R.id.pass_dialog_confirm).performClick();
        AppMessActivity info = open(AppMessActivity.class, next(settings));
        // The info screen shows the configured server address.
        assertEquals(app.util.ServerConfig.baseUrl, ((TextView) info.findViewById(R.id.app_address)).getText().toString());
        controller.pause().stop().destroy();
    }

    /**
     * WeChat's part: the user grants the login, and WeChat answers the app through the SDK's own
     * channel with a SendAuth response carrying a code from the stand-in's OAuth service.
     */
    static WXEntryActivity weChatAnswers(Activity app, String wechatUser) {
        String code;
        synchronized (TestServer.get().store) {
            // authorise works on the shared Store, so it runs under the Store's lock. It returns
            // the code that the app later exchanges.
            code = WechatRoutes.authorise(TestServer.get().store, wechatUser);
        }
        return weChatAnswersWithCode(app, code);
    }

    static WXEntryActivity weChatAnswersWithCode(Activity app, String code) {
        // Builds the reply WeChat would send: a successful SendAuth response carrying the code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = "wechat_sdk_demo_test";
        resp.code = code;
        Bundle bundle = new Bundle();
        // The response fields go into a bundle together with the token key, and MMessageActV2
        // sends them to the app's own package, naming its app id in the content.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + WXEntryActivity.APP_ID;
        // The send must succeed before the started WXEntryActivity is opened from next(app).
        assertTrue(MMessageActV2.send(app, args));
        return open(WXEntryActivity.class, next(app));
    }

    /** A small picture file, as the picture selector hands back a cropped choice. */
    static LocalMedia picture(String name) throws Exception {
        // An 8 by 8 PNG in the cache directory is enough for any picker result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Both path and cut path point at the file, since callers may read either one; the
        // real-name test reads getCutPath.
        media.setCutPath(file.getPath());
        return media;
    }
}
