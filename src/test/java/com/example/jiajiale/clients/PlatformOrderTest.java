/*
 * Checks two steward flows against the server store that Stewards fills. With the 平台 title, the
 * client screen builds six tabs, and the sixth lists the status-5 order but not the status-1 one.
 * The platform order's detail screen then shows 平台直租 as its business. Picking a time writes that
 * time into the order, moves it to status 2 and disables the time view. The test reads the
 * server's changes from the same JsonObject rows it created in the store.
 */
package com.example.jiajiale.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.MyClientActivity;
import com.example.jiajiale.activity.OrderPTDetailActivity;
import com.example.jiajiale.fragment.OverHomeFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import testsupport.TestServer;

/** Jobs 2 and 5 for platform clients: the 已入住 tab, and a platform order's viewing time. */
@RunWith(RobolectricTestRunner.class)
public class PlatformOrderTest {

    @Test
    public void platformOrderShowsItsBusinessAndTakesAViewingTime() {
        // The steward's id becomes the owner of both orders, so they belong to the logged-in user
        // rather than to a pool, where the owner is 0.
        long me = Store.num(Stewards.login(), "id");
        Stewards.order("plate", me, 0, 0, "已入住客户", 5);
        JsonObject order = Stewards.order("plate", me, 0, 0, "平台客户", 1);
        // This is set on the row the store returned after adding it, and the later assertions read
        // that same row back for the server's changes.
        order.addProperty("house_id", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyClientActivity.class).putExtra("titlestatu", "平台");
        MyClientActivity clients = Robolectric.buildActivity(MyClientActivity.class, intent).setup().get();
        assertEquals(6, clients.fragments.size());
        // Page 5 of the pager is the sixth fragment; its list loads over the network, so the next
        // line polls until the row text appears.
        clients.<androidx.viewpager.widget.ViewPager>findViewById(R.id.myclient_vp).setCurrentItem(5);
        OverHomeFragment moved = (OverHomeFragment) clients.fragments.get(5);
        TestServer.waitFor(() -> moved.getView() != null && Stewards.texts(moved.getView()).contains("已入住客户"));
        assertFalse(Stewards.texts(moved.getView()).contains("平台客户"));

        // The detail screen is opened as the steward's own order, with the order's id and the
        // "myorder" flag in the extras.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderPTDetailActivity.class)
                .putExtra("orderid", Store.num(order, "id")).putExtra("order", "myorder");
        OrderPTDetailActivity detail = Robolectric.buildActivity(OrderPTDetailActivity.class, open).setup().get();
        TextView business = detail.findViewById(R.id.shanghu_name);
        TestServer.waitFor(() -> "平台直租".equals(business.getText().toString()));
        Stewards.pickTime(detail.findViewById(R.id.order_time));
        TextView time = detail.findViewById(R.id.order_time);
        // The server writes appoint_time when the time is sent, so the poll waits for it to be
        // non-null and equal to the label the picker filled.
        TestServer.waitFor(() -> Store.text(order, "appoint_time") != null
                && Store.text(order, "appoint_time").equals(time.getText().toString()));
        assertEquals(2, Store.num(order, "status"));
        // Once a time is taken, the time view no longer accepts taps.
        assertFalse(detail.findViewById(R.id.order_time).isEnabled());
    }
}
