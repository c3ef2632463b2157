/*
 * Exercises the wallet-password screen, where each action opens the bank's web page in
 * BankHtmlActivity. The test never renders that page: WalletFixtures.submit posts its form over
 * HTTP, and the test then checks the password stored in the user's wallet object. It covers
 * setting the password, changing it with the old one, and resetting it with the code sent to the
 * bank phone. It also covers the refusal for a user with no bound card.
 */
package com.example.jiajiale.wallet;

import static org.junit.Assert.assertEquals;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.PayPasswordActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import testsupport.TestServer;

/** The wallet password: set and changed on the bank's page, reset with a code sent to the bank's phone. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    @Test
    public void setAndResetTheWalletPassword() throws Exception {
        JsonObject user = WalletFixtures.boundUser(0, null);
        PayPasswordActivity pass = Robolectric.buildActivity(PayPasswordActivity.class).setup().get();
        pass.findViewById(R.id.updata_pass).performClick();
        // The bank page opens only after the click's request is answered, so the test waits for
        // the start; peek leaves the intent in place for bankPage to take.
        TestServer.waitFor(() -> org.robolectric.Shadows.shadowOf(pass).peekNextStartedActivity() != null);
        WalletFixtures.submit(WalletFixtures.bankPage(pass), "password", "246810");
        assertEquals("246810", wallet(user).get("pass").getAsString());

        pass.findViewById(R.id.pass_forget).performClick();
        TestServer.waitFor(() -> org.robolectric.Shadows.shadowOf(pass).peekNextStartedActivity() != null);
        String page = WalletFixtures.bankPage(pass);
        // boundUser set bank_phone to the account's own phone, so the reset code is the last one
        // the server sent to it.
        String code = TestServer.get().lastSmsCode(Store.text(user, "bank_phone"));
        // The bank's JSON answer carries code 200 on success; the new password then replaces the
        // one set above.
        assertEquals(200, WalletFixtures.submit(page, "smscode", code, "password", "135790").get("code").getAsInt());
        assertEquals("135790", wallet(user).get("pass").getAsString());
    }

    @Test
    public void aChangeNeedsTheOldPasswordAndSixDigits() throws Exception {
        JsonObject user = WalletFixtures.boundUser(0, "111111");
        PayPasswordActivity pass = Robolectric.buildActivity(PayPasswordActivity.class).setup().get();
        pass.findViewById(R.id.updata_pass).performClick();
        TestServer.waitFor(() -> org.robolectric.Shadows.shadowOf(pass).peekNextStartedActivity() != null);
        String page = WalletFixtures.bankPage(pass);
        // submit fetches the page again on each call, so each post carries a fresh ticket. Both
        // refusals leave the stored password at 111111.
        assertEquals("原支付密码错误", WalletFixtures.submit(page, "old_password", "222222", "password", "333333").get("msg").getAsString());
        assertEquals("支付密码须为6位数字", WalletFixtures.submit(page, "old_password", "111111", "password", "33a").get("msg").getAsString());
        assertEquals("111111", wallet(user).get("pass").getAsString());
    }

    @Test
    public void withoutABoundCardThereIsNoWalletPassword() {
        WalletFixtures.newUser(0);
        PayPasswordActivity pass = Robolectric.buildActivity(PayPasswordActivity.class).setup().get();
        pass.findViewById(R.id.updata_pass).performClick();
        TestServer.waitFor(() -> "请先绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The wallet object belongs to the server's shared tree, so it is read under the same lock the
     * server uses.
     */
    private static JsonObject wallet(JsonObject user) {
        synchronized (TestServer.get().store) {
            return user.getAsJsonObject("wallet");
        }
    }
}
