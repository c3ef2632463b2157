/*
 * Drives the landlord's money screens against the stub server. From the landlord home it opens the
 * bill screen and checks the house heading and unpaid label. It then seeds two wallet log rows for
 * this landlord, opens the wallet and its detail log, and counts the rows on each tab. Each screen
 * is built from the intent the previous click started, and every check waits for the screen's
 * asynchronous load before asserting.
 */
package com.example.jiajiale.landlord;

import static com.example.jiajiale.landlord.LandlordFixtures.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.LandlordHomeActivity;
import com.example.jiajiale.activity.MoneyActivity;
import com.example.jiajiale.activity.MoneyMoreActivity;
import com.example.jiajiale.activity.MyBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Store;
import testsupport.TestServer;

/** The landlord's bills and wallet, opened from the landlord's home in island mode. */
@RunWith(RobolectricTestRunner.class)
public class LandlordMoneyTest {

    @Test
    public void billsAndWalletShowTheLandlordsOwn() {
        LandlordFixtures landlord = LandlordFixtures.landlord();
        LandlordHomeActivity home = Robolectric.buildActivity(LandlordHomeActivity.class).setup().get();
        home.findViewById(R.id.landlord_housepays).performClick();
        // The bill screen is built from the intent that next takes from home after the click, so
        // it gets whatever extras the home passed.
        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class, next(home)).setup().get();
        TextView house = bills.findViewById(R.id.mybill_housename);
        // The heading is filled only after the server answers, so the test polls for the room text
        // first; the expected string includes the landlord's id, so it matches only this run's
        // landlord.
        TestServer.waitFor(() -> house.getText().toString().contains("A室"));
        assertEquals("房东" + landlord.id(landlord.user) + "小区 A室", house.getText().toString());
        assertEquals("未收款", ((TextView) bills.findViewById(R.id.mybill_nopay_tv)).getText().toString());

        // The rows are added under the store's lock, as every store access in these tests is. The
        // amount's sign picks the remark, so one row counts as income and one as a withdrawal.
        synchronized (TestServer.get().store) {
            for (String amount : new String[]{"2200.00", "-300.25"}) {
                TestServer.get().store.add("wallet_logs", Store.obj("user_id", landlord.id(landlord.user), "amount", amount,
                        "remark", amount.startsWith("-") ? "提现" : "房租收入", "update_time", "2025-03-01 09:00:00"));
            }
        }
        home.findViewById(R.id.landlord_wallet).performClick();
        Intent walletIntent = next(home);
        MoneyActivity wallet = Robolectric.buildActivity(MoneyActivity.class, walletIntent).setup().get();
        // allMoney stays null until the wallet request returns, so it serves as the load signal.
        TestServer.waitFor(() -> wallet.allMoney != null);
        assertEquals("1800.00", wallet.allMoney);

        // The log's tabs: 全部 both rows, 收入 the rent, 支出 the withdrawal.
        wallet.findViewById(R.id.moneylist_moretx).performClick();
        MoneyMoreActivity more = Robolectric.buildActivity(MoneyMoreActivity.class, next(wallet)).setup().get();
        // Showing the third tab and draining the main looper makes the pager create that page's
        // view, so all three fragments' lists can then be looked up.
        more.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        RecyclerView all = more.fragments.get(0).getView().findViewById(R.id.allclient_recyclerview);
        RecyclerView income = more.fragments.get(1).getView().findViewById(R.id.recyclerView);
        RecyclerView outgoings = more.fragments.get(2).getView().findViewById(R.id.recycler_view);
        // Each tab's adapter is set only once its data arrives, so all three are awaited before
        // counting.
        TestServer.waitFor(() -> all.getAdapter() != null && income.getAdapter() != null && outgoings.getAdapter() != null);
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals(1, income.getAdapter().getItemCount());
        assertEquals(1, outgoings.getAdapter().getItemCount());
        // A withdrawal row shows its remark, a colon and the signed amount.
        assertEquals("提现:-300.25", ((TextView) outgoings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.money_money)).getText().toString());
    }
}
