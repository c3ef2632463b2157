/*
 * Checks the wallet screens against data seeded into the store. MoneyActivity must show the
 * balance, the count of completed orders and the first ten log rows. MoneyMoreActivity must page
 * the log: twenty rows come first and a pull-up loads the other five of twenty-five. Its third tab
 * must show only the two withdrawals. pullUp feeds the refresh layout a raw sequence of touch
 * events, as a finger would.
 */
package com.example.jiajiale.wallet;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.MoneyActivity;
import com.example.jiajiale.activity.MoneyMoreActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Store;
import testsupport.TestServer;

/** The wallet: its balance and its log, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void balanceAndLogPages() {
        JsonObject user = WalletFixtures.newUser(88.5);
        synchronized (TestServer.get().store) {
            for (int i = 1; i <= 25; i++) {
                // Twenty-five entries are seeded: the first two are withdrawals of -5.00 and the
                // rest are rewards of 10.00. The outgoing tab therefore expects two rows.
                TestServer.get().store.add("wallet_logs", Store.obj("user_id", Store.num(user, "id"), "amount", i <= 2 ? "-5.00" : "10.00",
                        "remark", i <= 2 ? "提现" : "推荐奖励", "executor_name", "安居房产", "update_time", "2025-03-01 09:00:00"));
            }
            // One recommendation completed (stage 5), two still under review.
            for (int status : new int[]{5, 0, 0}) TestServer.get().store.add("recommends", Store.obj("user_id", Store.num(user, "id"), "status", status));
        }
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        TestServer.waitFor(() -> "88.50".contentEquals(money.amountAllView.getText()));
        // Only the recommendation with status 5 counts toward this figure; the two with status 0
        // do not.
        assertEquals("已完成订单      1", money.countView.getText().toString());
        TestServer.waitFor(() -> money.recyclerView.getAdapter() != null);
        // The summary screen holds only ten of the twenty-five entries.
        assertEquals(10, money.recyclerView.getAdapter().getItemCount());

        money.findViewById(R.id.moneylist_moretx).performClick();
        MoneyMoreActivity more = WalletFixtures.next(money, MoneyMoreActivity.class);
        RecyclerView all = more.fragments.get(0).getView().findViewById(R.id.allclient_recyclerview);
        // The first page of the full log holds twenty rows, so the last five need a load-more.
        TestServer.waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 20);
        // The list is scrolled to its end first, so that the upward drag loads more instead of
        // just scrolling the rows.
        all.scrollToPosition(19);
        ShadowLooper.idleMainLooper();
        pullUp(more.fragments.get(0).getView().findViewById(R.id.allclient_refresh));
        TestServer.waitFor(() -> all.getAdapter().getItemCount() == 25);
        all.scrollToPosition(24);
        ShadowLooper.idleMainLooper();
        TextView oldest = all.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.money_money);
        // Row 24, the last one loaded, shows a withdrawal, which is one of the first two entries
        // added.
        assertEquals("提现:-5.00", oldest.getText().toString());

        more.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        RecyclerView outgoings = more.fragments.get(2).getView().findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> outgoings.getAdapter() != null && outgoings.getAdapter().getItemCount() == 2);
    }

    /** A finger drawn up the list: the load of the next page. */
    private static void pullUp(View refresh) {
        // All events share one down time, as the events of a single gesture must. The finger goes
        // from y 1200 up to y 200 over 150 ms.
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 1200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 200, 0));
    }
}
