/*
 * Covers withdrawal from the wallet to the bound card. The plain flow lowers the balance and hands
 * a result back to MoneyActivity. An amount above the server-side balance is refused, and so is a
 * landlord with no wallet password. In the landlord flow the bank's page takes the wallet
 * password. A user with no card is offered a binding. Balances are read from the store, so each
 * check sees what the server did, not what the screen shows.
 */
package com.example.jiajiale.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.BankCardActivity;
import com.example.jiajiale.activity.MoneyActivity;
import com.example.jiajiale.activity.WithdrawMoneyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** Withdrawing from the wallet to the bound card. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Test
    public void withdrawToTheBoundCard() {
        JsonObject user = WalletFixtures.boundUser(100, null);
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        TestServer.waitFor(() -> "100.00".contentEquals(money.amountAllView.getText()));
        money.findViewById(R.id.money_getout).performClick();
        // peek leaves the intent for next() to consume. It is kept so that the result can be
        // delivered against the same request later.
        Intent asked = shadowOf(money).peekNextStartedActivity();
        WithdrawMoneyActivity withdraw = WalletFixtures.next(money, WithdrawMoneyActivity.class);
        // The card is shown by the last four digits of the account number that boundUser set.
        assertEquals("尾号:（0128）", withdraw.bankcardname.getText().toString());
        withdraw.editTextDecimal.setText("40");
        withdraw.drawout.performClick();
        TestServer.waitFor(withdraw::isFinishing);
        assertEquals("提现请求已发送,请稍后", ShadowToast.getTextOfLatestToast());
        // 100 minus 40. The delta allows for rounding of the double.
        assertEquals(60, WalletFixtures.balance(user), 0.001);

        // The result is delivered to MoneyActivity by hand, with the code and intent the withdraw
        // screen set. The wait below then sees the balance that MoneyActivity loaded afresh.
        shadowOf(money).receiveResult(asked, shadowOf(withdraw).getResultCode(), shadowOf(withdraw).getResultIntent());
        TestServer.waitFor(() -> "60.00".contentEquals(money.amountAllView.getText()));
    }

    @Test
    public void amountOverTheBalanceIsRefused() {
        JsonObject user = WalletFixtures.boundUser(100, null);
        // Built directly with the allmoney extra, without MoneyActivity, so the screen believes
        // 100.00 is available.
        WithdrawMoneyActivity withdraw = Robolectric.buildActivity(WithdrawMoneyActivity.class,
                new Intent().putExtra("allmoney", "100.00")).setup().get();
        synchronized (TestServer.get().store) {
            user.getAsJsonObject("wallet").addProperty("amount", 10.0); // spent while the screen was open
        }
        withdraw.editTextDecimal.setText("50");
        withdraw.drawout.performClick();
        // The button is usable again once the refusal arrives, and the store still holds 10, so
        // nothing was taken.
        TestServer.waitFor(withdraw.drawout::isEnabled);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(10, WalletFixtures.balance(user), 0.001);
    }

    @Test
    public void landlordWithdrawsWithTheWalletPassword() throws Exception {
        JsonObject user = WalletFixtures.boundUser(500, "123456");
        // The island extra selects the landlord flow, in which the bank's page confirms the
        // withdrawal.
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class, new Intent().putExtra("island", true)).setup().get();
        TestServer.waitFor(() -> "500.00".contentEquals(money.amountAllView.getText()));
        money.findViewById(R.id.money_getout).performClick();
        WithdrawMoneyActivity withdraw = WalletFixtures.next(money, WithdrawMoneyActivity.class);
        withdraw.editTextDecimal.setText("200");
        withdraw.drawout.performClick();
        // In this flow the withdraw screen starts BankHtmlActivity and finishes, and bankPage
        // takes that start from it.
        TestServer.waitFor(withdraw::isFinishing);
        String page = WalletFixtures.bankPage(withdraw);

        JsonObject wrong = WalletFixtures.submit(page, "password", "000000");
        assertEquals("支付密码错误", wrong.get("msg").getAsString());
        // A wrong password moves no money; the right one below takes exactly 200.
        assertEquals(500, WalletFixtures.balance(user), 0.001);
        assertEquals(200, WalletFixtures.submit(page, "password", "123456").get("code").getAsInt());
        assertEquals(300, WalletFixtures.balance(user), 0.001);
    }

    @Test
    public void landlordWithoutWalletPasswordIsRefused() {
        JsonObject user = WalletFixtures.boundUser(500, null);
        WithdrawMoneyActivity withdraw = Robolectric.buildActivity(WithdrawMoneyActivity.class,
                new Intent().putExtra("allmoney", "500.00").putExtra("island", true)).setup().get();
        withdraw.editTextDecimal.setText("100");
        withdraw.drawout.performClick();
        TestServer.waitFor(withdraw.drawout::isEnabled);
        // Without a wallet password the landlord flow stops with a toast, and the button is usable
        // again.
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutACardTheWalletOffersToBindOne() {
        WalletFixtures.newUser(100);
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        money.findViewById(R.id.money_getout).performClick();
        // newUser leaves bank_status at 0, so the withdraw button offers a card binding instead of
        // the withdraw screen.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("未绑定银行卡", ((TextView) offer.findViewById(R.id.confirm_title)).getText().toString());
        offer.findViewById(R.id.confirm_ok).performClick();
        Activity card = WalletFixtures.next(money, BankCardActivity.class);
        assertEquals("验证银行卡信息", ((TextView) card.findViewById(R.id.bankcard_success)).getText().toString());
    }
}
