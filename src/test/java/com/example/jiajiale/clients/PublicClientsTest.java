/*
 * Robolectric tests that drive the public and group client-pool screens against a stub server.
 * openPool builds PublicClientsActivity from an intent carrying the pool title, allTab finds the
 * AllClientFragment among its fragments, and openOrder taps a client row and builds the
 * OrderDetailActivity that the tap started. Each test seeds clients through Stewards before
 * opening a pool, then checks the list rows, the order screen and the stored client record. Loads
 * run asynchronously, so every check on loaded data is polled with TestServer.waitFor instead of
 * being asserted at once.
 */
package com.example.jiajiale.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.OrderDetailActivity;
import com.example.jiajiale.activity.PublicClientsActivity;
import com.example.jiajiale.fragment.AllClientFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import testsupport.TestServer;

/** Job 3: the public and group pools, and taking a client from a pool. */
@RunWith(RobolectricTestRunner.class)
public class PublicClientsTest {

    /**
     * Tests pass 公共客户池 or 小组客户池 as the title; setup() takes the activity through create, start and
     * resume, so its fragments already exist when this returns.
     */
    static PublicClientsActivity openPool(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicClientsActivity.class)
                .putExtra("title", title).putExtra("titlestatu", "商户");
        return Robolectric.buildActivity(PublicClientsActivity.class, intent).setup().get();
    }

    /**
     * Throws instead of returning null, so a missing tab fails at the lookup and not as a later
     * NullPointerException.
     */
    static AllClientFragment allTab(PublicClientsActivity pool) {
        for (Fragment fragment : pool.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AllClientFragment) return (AllClientFragment) fragment;
        }
        throw new AssertionError("no 全部 tab");
    }

    /** Opens the order of the row showing the name, as a tap on it does. */
    static OrderDetailActivity openOrder(PublicClientsActivity pool, AllClientFragment tab, String name) {
        // Rows appear only after the list's request is answered, so the wait has to come before
        // the click.
        TestServer.waitFor(() -> Stewards.row(tab.recyclerView, name) != null);
        Stewards.row(tab.recyclerView, name).performClick();
        // Robolectric records the started intent without launching anything, so the detail screen
        // is built here from that intent.
        Intent detail = shadowOf(pool).getNextStartedActivity();
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        // The name appearing in order_username means the order's data has reached the screen.
        TestServer.waitFor(() -> name.equals(((TextView) order.findViewById(R.id.order_username)).getText().toString()));
        return order;
    }

    @Test
    public void takingAClientFromThePublicPoolMakesItMine() {
        // Kept so it can be compared with the client's owner_id once the client has been taken.
        long me = Store.num(Stewards.login(), "id");
        JsonObject pooled = Stewards.order("merch", 0, 0, 0, "公池客户", 1);
        PublicClientsActivity pool = openPool("公共客户池");
        AllClientFragment tab = allTab(pool);
        TestServer.waitFor(() -> Stewards.row(tab.recyclerView, "公池客户") != null);
        // Before order_lookpass is clicked, the list shows the phone in masked form; the detail
        // screen shows the full number only after that click.
        assertTrue(Stewards.texts(Stewards.row(tab.recyclerView, "公池客户")).contains("(139****5678)"));

        OrderDetailActivity order = openOrder(pool, tab, "公池客户");
        TextView protect = order.findViewById(R.id.order_letgo);
        assertEquals("保护", protect.getText().toString());
        order.findViewById(R.id.order_lookpass).performClick();
        TestServer.waitFor(() -> "13912345678".equals(((TextView) order.findViewById(R.id.order_userphone)).getText().toString()));

        // A successful take finishes the screen with RESULT_OK and gives the seeded record this
        // steward's id as owner_id.
        protect.performClick();
        TestServer.waitFor(order::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        assertEquals(me, Store.num(pooled, "owner_id"));
    }

    @Test
    public void groupPoolShowsTheChosenGroupsClients() {
        Stewards.login();
        Stewards.order("merch", 0, 1, 1, "一组客户", 1);
        Stewards.order("merch", 0, 1, 2, "二组客户", 1);
        PublicClientsActivity pool = openPool("小组客户池");
        AllClientFragment tab = allTab(pool);
        TextView groupButton = pool.findViewById(R.id.client_group);
        TestServer.waitFor(() -> "雁塔一组".equals(groupButton.getText().toString()));
        // The first group reaches the tab only when the tab was listening when the groups came.
        TestServer.waitFor(() -> tab.groupId == 0 || Stewards.row(tab.recyclerView, "一组客户") != null);

        groupButton.performClick();
        // The group chooser is a PopupWindow, and the shadow application returns the most recent
        // one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView groups = popup.getContentView().findViewById(R.id.group_rv);
        Stewards.row(groups, "曲江二组").performClick();
        assertFalse(popup.isShowing());
        assertEquals("曲江二组", groupButton.getText().toString());
        TestServer.waitFor(() -> Stewards.row(tab.recyclerView, "二组客户") != null);
        // Choosing 曲江二组 replaces the list, so the first group's client must no longer have a row.
        assertNull(Stewards.row(tab.recyclerView, "一组客户"));

        groupButton.performClick();
        // groups still refers to the list from the first popup, so this relies on the button
        // showing that same popup again.
        Stewards.row(groups, "雁塔一组").performClick();
        TestServer.waitFor(() -> Stewards.row(tab.recyclerView, "一组客户") != null);
        assertNull(Stewards.row(tab.recyclerView, "二组客户"));
    }

    @Test
    public void pullingUpTheGroupPoolBeforeAnyGroupIsChosenEndsTheLoad() {
        JsonObject steward = Stewards.login();
        // The store is shared with the stub server, so the change is made under its lock.
        synchronized (TestServer.get().store) {
            steward.addProperty("business_id", 2);
        }
        PublicClientsActivity pool = openPool("小组客户池");
        for (Fragment tab : pool.getSupportFragmentManager().getFragments()) {
            // The 全部 tab uses a different id for its refresh layout than the other tabs do.
            View refresh = tab.getView().findViewById(tab instanceof AllClientFragment ? R.id.allclient_refresh : R.id.refreshLayout);
            Stewards.pull(refresh, true);
            // The tab's class name serves as the assertion message, so a failure names the tab
            // whose loading text stayed visible.
            assertFalse(tab.getClass().getSimpleName(), Stewards.texts(refresh).contains("正在加载..."));
        }
    }

    @Test
    public void aClientTakenMeanwhileCannotBeTakenAgain() {
        Stewards.login();
        JsonObject pooled = Stewards.order("merch", 0, 0, 0, "抢手客户", 1);
        PublicClientsActivity pool = openPool("公共客户池");
        OrderDetailActivity order = openOrder(pool, allTab(pool), "抢手客户");
        // Gives the client another owner after the order screen has opened, as if another steward
        // had taken it in the meantime.
        pooled.addProperty("owner_id", 3);
        order.findViewById(R.id.order_letgo).performClick();
        TestServer.waitFor(() -> "该客户已被领取".equals(ShadowToast.getTextOfLatestToast()));
        // A refused take only shows the toast and leaves the screen open.
        assertFalse(order.isFinishing());
    }
}
