/*
 * Exercises BankCardActivity against the test server: choose a bank in BankSortActivity, fill the
 * card and phone, confirm the texted code in BankCodeFragment, then reopen the screen to see the
 * masked card and unbind it through BankDialogFragment. Codes are read back from the server with
 * lastSmsCode. Results are checked on the user row from WalletFixtures.newUser, whose fields the
 * tests read after the screens act. The tap helper clears AppUtils.lastClickTime before each
 * confirm, so the screen's repeat-tap guard never swallows a tap.
 */
package com.example.jiajiale.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.BankCardActivity;
import com.example.jiajiale.activity.BankSortActivity;
import com.example.jiajiale.dialog.BankCodeFragment;
import com.example.jiajiale.dialog.BankDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.AppUtils;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.TestServer;

/** Binding a bank card through the stand-in bank, seeing it, unbinding it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Full bind then unbind, with the user's bank fields checked after each step.
     */
    @Test
    public void bindSeeAndUnbindACard() throws Exception {
        StubServer server = TestServer.get();
        JsonObject user = WalletFixtures.newUser(0);
        BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        chooseBank(card, "建设银行");
        card.bankcode.setText("6222021234567890128");
        card.editphone.setText("13900001111");
        tap(card, R.id.bankcard_success);
        BankCodeFragment code = WalletFixtures.dialog(card, BankCodeFragment.class);
        // The code typed is the one the server sent to the card's phone, so the bind goes through.
        code.codeEdit.setText(server.lastSmsCode("13900001111"));
        code.rootView.findViewById(R.id.bankconfirm_dialog).performClick();
        // After a good code the screen opens the bank's page; waiting for that start means the
        // bind was answered.
        TestServer.waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
        assertEquals(2, Store.num(user, "bank_status"));
        assertEquals("建设银行", user.getAsJsonObject("bank").get("name").getAsString());
        // The bank asks for the new wallet password on its own page.
        assertEquals(200, WalletFixtures.submit(WalletFixtures.bankPage(card), "password", "123456").get("code").getAsInt());
        assertEquals(1, Store.num(user, "wallet_pass_status"));

        // A fresh screen reads the bound state: the card number is masked down to its first two
        // and last two digits.
        BankCardActivity bound = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        assertEquals("已绑定", bound.bank_top.getText().toString());
        assertEquals("62** **** **** **** *28", bound.bankcode.getText().toString());
        assertEquals("建设银行", bound.bankname.getText().toString());
        tap(bound, R.id.bankcard_success);
        BankDialogFragment unbind = WalletFixtures.dialog(bound, BankDialogFragment.class);
        // Unbinding texts a code to the user's own phone, not the card's; the test waits until the
        // server has one, then enters it.
        unbind.tvSend.performClick();
        TestServer.waitFor(() -> server.lastSmsCode(Store.text(user, "phone")) != null);
        unbind.codeEdit.setText(server.lastSmsCode(Store.text(user, "phone")));
        unbind.rootView.findViewById(R.id.bankconfirm_dialog).performClick();
        TestServer.waitFor(() -> "解除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Unbinding resets bank_status to 0 and removes bank_account from the user row.
        assertEquals(0, Store.num(user, "bank_status"));
        assertNull(user.get("bank_account"));
    }

    @Test
    public void aWrongCodeLeavesTheCardUnbound() {
        JsonObject user = WalletFixtures.newUser(0);
        BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        chooseBank(card, "工商银行");
        card.bankcode.setText("6225880123456783");
        card.editphone.setText("13900002222");
        tap(card, R.id.bankcard_success);
        BankCodeFragment code = WalletFixtures.dialog(card, BankCodeFragment.class);
        // Whatever code the server sent, the test types a different one, so the code is always
        // wrong.
        code.codeEdit.setText("000000".equals(TestServer.get().lastSmsCode("13900002222")) ? "111111" : "000000");
        code.rootView.findViewById(R.id.bankconfirm_dialog).performClick();
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves bank_status at 1, never the 2 a confirmed bind gives.
        assertEquals(1, Store.num(user, "bank_status"));
    }

    /**
     * Without a chosen bank, confirming only shows the toast asking for the bank.
     */
    @Test
    public void aCardNeedsItsBank() {
        WalletFixtures.newUser(0);
        BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        card.bankcode.setText("6225880123456783");
        card.editphone.setText("13900003333");
        tap(card, R.id.bankcard_success);
        TestServer.waitFor(() -> "请选择开户行".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks the bank by name in BankSortActivity's sorted list, which answers the card screen. */
    private static void chooseBank(BankCardActivity card, String name) {
        card.findViewById(R.id.bankcard_photo).performClick();
        Intent asked = shadowOf(card).peekNextStartedActivity();
        BankSortActivity sort = WalletFixtures.next(card, BankSortActivity.class);
        TestServer.waitFor(() -> sort.bankListAdapter != null);
        int row = 0;
        while (!sort.banks.get(row).getName().equals(name)) row++;
        // The list's first row is the header of hot banks; a tap on it beside the hot banks picks nothing.
        sort.listView.performItemClick(null, 0, 0);
        assertFalse(sort.isFinishing());
        // Positions are shifted by one for the header row, so bank index row sits at list position
        // row + 1.
        sort.listView.performItemClick(null, row + 1, row + 1);
        // The sort screen's result code and Intent are handed to the card screen, which must then
        // show the chosen bank's name.
        shadowOf(card).receiveResult(asked, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        assertEquals(name, card.bankname.getText().toString());
    }

    /** A tap a while after the one before (the screen ignores quick repeats). */
    private static void tap(BankCardActivity card, int id) {
        // With lastClickTime at 0, the repeat-tap check treats this as a fresh tap.
        AppUtils.lastClickTime = 0;
        card.findViewById(id).performClick();
    }
}
