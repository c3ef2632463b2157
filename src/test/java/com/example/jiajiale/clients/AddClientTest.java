/*
 * Exercises the add-client flow across screens by passing intents by hand. The test captures each
 * intent a screen starts, builds the next screen from it with Robolectric, and feeds results back
 * with receiveResult. A client saved through AdditionClientActivity is checked both in the server
 * store and in AllClientFragment's list. A second case checks the order of the form's refusals,
 * and the last checks that the country list returns the tapped label.
 */
package com.example.jiajiale.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.AdditionClientActivity;
import com.example.jiajiale.activity.ClientFromActivity;
import com.example.jiajiale.activity.MyClientActivity;
import com.example.jiajiale.activity.StateListActivity;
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

/** Job 4: a client added with its source and viewing time shows in my clients. */
@RunWith(RobolectricTestRunner.class)
public class AddClientTest {

    /** The source picked from ClientFromActivity's list, as a tap on that row picks it. */
    private static Intent pickSource(Intent started, int group, int child) {
        // The source screen is built from the intent AdditionClientActivity started, so it gets
        // the same extras.
        ClientFromActivity from = Robolectric.buildActivity(ClientFromActivity.class, started).setup().get();
        ExpandableListView list = from.findViewById(R.id.exListView);
        // The group must be expanded first, or its children have no flat position to click.
        list.expandGroup(group);
        Stewards.texts(list.getRootView());
        // Converts group and child to a flat list index. With group 0 expanded, child 2 sits at 0
        // + 1 + 2 = 3, after the group row and children 0 and 1.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // getChildAt uses the same index, which holds only while the list is unscrolled and row
        // views start at position 0.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        assertTrue(from.isFinishing());
        // The result intent is returned so the caller can deliver it with receiveResult, because
        // Robolectric does not pass results between separately built screens.
        return shadowOf(from).getResultIntent();
    }

    @Test
    public void addedClientShowsInMyClients() {
        long me = Store.num(Stewards.login(), "id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyClientActivity.class).putExtra("titlestatu", "商户");
        MyClientActivity clients = Robolectric.buildActivity(MyClientActivity.class, intent).setup().get();
        // Index 0 of fragments is the all-clients tab where the new client should appear.
        AllClientFragment all = (AllClientFragment) clients.fragments.get(0);
        clients.findViewById(R.id.top_addclient).performClick();
        // Kept so the add screen's result can later be delivered against this same request.
        Intent addIntent = shadowOf(clients).getNextStartedActivity();
        AdditionClientActivity add = Robolectric.buildActivity(AdditionClientActivity.class, addIntent).setup().get();

        add.findViewById(R.id.client_from).performClick();
        Intent fromIntent = shadowOf(add).getNextStartedActivity();
        // Group 0, child 2 is the source the next line expects to be shown as 贝壳.
        shadowOf(add).receiveResult(fromIntent, Activity.RESULT_OK, pickSource(fromIntent, 0, 2));
        assertEquals("贝壳", ((TextView) add.findViewById(R.id.from_name)).getText().toString());
        Stewards.pickTime(add.findViewById(R.id.look_time));
        ((EditText) add.findViewById(R.id.recommend_name)).setText("新来的客户");
        ((EditText) add.findViewById(R.id.recommend_phone)).setText("13966668888");
        add.findViewById(R.id.addclient_success).performClick();
        TestServer.waitFor(add::isFinishing);

        // Read back from the server store: owner_id must be the logged-in steward and status must
        // be 1.
        JsonObject order = TestServer.get().store.where("orders", row -> "新来的客户".equals(Store.text(row, "customs_name"))).get(0);
        assertEquals(me, Store.num(order, "owner_id"));
        assertEquals("贝壳", Store.text(order, "customs_source"));
        assertEquals(1, Store.num(order, "status"));
        // Hands the add screen's result back to the list screen; the test then waits for the new
        // row to appear there.
        shadowOf(clients).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        TestServer.waitFor(() -> Stewards.row(all.recyclerView, "新来的客户") != null);
    }

    @Test
    public void clientNeedsSourceTimeAndAValidPhone() {
        Stewards.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdditionClientActivity.class).putExtra("titlestatu", "商户");
        AdditionClientActivity add = Robolectric.buildActivity(AdditionClientActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.recommend_name)).setText("客户");
        ((EditText) add.findViewById(R.id.recommend_phone)).setText("1396666");
        // Name, a seven-digit phone and a time are set but no source, so the first submit fails
        // the completeness check.
        Stewards.pickTime(add.findViewById(R.id.look_time));
        add.findViewById(R.id.addclient_success).performClick();
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.client_from).performClick();
        Intent fromIntent = shadowOf(add).getNextStartedActivity();
        // With a source from group 1 now picked, every field is filled and only the short phone is
        // left to refuse. This shows completeness is checked before phone format.
        shadowOf(add).receiveResult(fromIntent, Activity.RESULT_OK, pickSource(fromIntent, 1, 0));
        add.findViewById(R.id.addclient_success).performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void countryListReturnsThePickedCountry() {
        StateListActivity states = Robolectric.buildActivity(StateListActivity.class).setup().get();
        ListView list = states.findViewById(R.id.listaa);
        Stewards.texts(list.getRootView());
        int row = 1;
        // Row 1 of the list is expected to hold the label 澳大利亚.
        String label = ((com.example.jiajiale.bean.StateBean) list.getItemAtPosition(row)).getLabel();
        assertEquals("澳大利亚", label);
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        // The tapped row's label comes back under the extra data_return.
        assertEquals(label, shadowOf(states).getResultIntent().getStringExtra("data_return"));
    }
}
