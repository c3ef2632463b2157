/*
 * Checks MyClientActivity's client tabs against orders placed in the server Store with
 * Stewards.order. The tests cover which tab lists which client, that every tab comes back after
 * recreation, and pull-to-refresh and paging. open starts the screen with the "titlestatu" extra
 * "商户". The tests then read the tab fragments and their client lists, waiting on TestServer for
 * each load.
 */
package com.example.jiajiale.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.MyClientActivity;
import com.example.jiajiale.fragment.AllClientFragment;
import com.example.jiajiale.fragment.AlreadyFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.Store;
import testsupport.TestServer;

/** Job 2: my clients by state tab, refreshed and paged. */
@RunWith(RobolectricTestRunner.class)
public class MyClientsTest {

    private MyClientActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyClientActivity.class).putExtra("titlestatu", "商户");
        return Robolectric.buildActivity(MyClientActivity.class, intent).setup().get();
    }

    @Test
    public void tabsListTheStewardsClientsByState() {
        // The logged-in steward's id owns the orders created next.
        long me = Store.num(Stewards.login(), "id");
        Stewards.order("merch", me, 0, 0, "跟进客户", 1);
        Stewards.order("merch", me, 0, 0, "约看客户", 2);
        // Owner 3 is another steward, so this client must not appear in any of this steward's
        // tabs.
        Stewards.order("merch", 3, 0, 0, "别人的客户", 2);
        MyClientActivity screen = open();
        AllClientFragment all = (AllClientFragment) screen.fragments.get(0);
        // The first tab lists both of this steward's clients, whatever their state.
        TestServer.waitFor(() -> all.clientList.size() == 2);
        List<String> shown = Stewards.texts(all.getView());
        assertTrue(shown.contains("跟进客户"));
        assertTrue(shown.contains("约看客户"));
        assertFalse(shown.contains("别人的客户"));

        // The third tab lists only the client created with state 2.
        AlreadyFragment viewed = (AlreadyFragment) screen.fragments.get(2);
        screen.<androidx.viewpager.widget.ViewPager>findViewById(R.id.myclient_vp).setCurrentItem(2);
        TestServer.waitFor(() -> Stewards.texts(viewed.getView()).contains("约看客户"));
        assertFalse(Stewards.texts(viewed.getView()).contains("跟进客户"));
    }

    @Test
    public void everyTabComesBackWithItsClientsWhenTheScreenIsRecreated() {
        long me = Store.num(Stewards.login(), "id");
        Stewards.order("merch", me, 0, 0, "跟进客户", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyClientActivity.class).putExtra("titlestatu", "商户");
        ActivityController<MyClientActivity> controller = Robolectric.buildActivity(MyClientActivity.class, intent).setup();
        ViewPager pager = controller.get().findViewById(R.id.myclient_vp);
        // Visiting pages 1 to 4 makes the pager create every tab, so all five are in the fragment
        // manager when the screen is recreated.
        for (int page = 1; page < 5; page++) pager.setCurrentItem(page);
        controller.recreate();
        List<Fragment> tabs = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(5, tabs.size());
        for (Fragment tab : tabs) {
            if (tab instanceof AllClientFragment) {
                // Only the All tab is checked, because the client's state 1 shows up only there in
                // the first test.
                TestServer.waitFor(() -> Stewards.texts(tab.getView()).contains("跟进客户"));
            }
        }
    }

    @Test
    public void pullingDownRefreshesAndPullingUpLoadsTheNextPage() {
        long me = Store.num(Stewards.login(), "id");
        // Twenty clients fill exactly the first page.
        for (int i = 1; i <= 20; i++) Stewards.order("merch", me, 0, 0, "客户" + i, 1);
        MyClientActivity screen = open();
        AllClientFragment all = (AllClientFragment) screen.fragments.get(0);
        TestServer.waitFor(() -> all.clientList.size() == 20);

        Stewards.order("merch", me, 0, 0, "新客户", 1);
        // A refresh (false) puts the newest client first while the list stays at 20, so the first
        // page is replaced rather than appended to.
        Stewards.pull(all.getView().findViewById(R.id.allclient_refresh), false);
        TestServer.waitFor(() -> "新客户".equals(all.clientList.get(0).customs_name));
        assertEquals(20, all.clientList.size());

        Stewards.pull(all.getView().findViewById(R.id.allclient_refresh), true);
        // Loading more (true) appends the 21st client. "客户1" lands at index 20, the oldest and
        // last, so the list runs newest first.
        TestServer.waitFor(() -> all.clientList.size() == 21);
        assertEquals("客户1", all.clientList.get(20).customs_name);
        assertEquals(View.VISIBLE, all.recyclerView.getVisibility());
    }
}
