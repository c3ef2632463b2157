/*
 * Starts the workbench with toptitle 商户 and checks where each button leads by reading the intents
 * the activity records. Those screens are not started, except the pool menu, which is built from
 * its intent so its two buttons can be checked as well. getNextStartedActivity hands back recorded
 * intents one at a time in start order. Reading one right after each click therefore ties each
 * assert to its own button.
 */
package com.example.jiajiale.clients;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.ClientsActivity;
import com.example.jiajiale.activity.MyClientActivity;
import com.example.jiajiale.activity.MyHomesActivity;
import com.example.jiajiale.activity.PublicClientsActivity;
import com.example.jiajiale.activity.StewardWordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the steward's workbench opens my clients, the client pools and the houses. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {

    @Test
    public void workbenchOpensClientsPoolsAndHouses() {
        // A steward is logged in before the workbench is built.
        Stewards.login();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StewardWordActivity.class).putExtra("toptitle", "商户");
        StewardWordActivity bench = Robolectric.buildActivity(StewardWordActivity.class, start).setup().get();
        assertEquals("管家工作台", ((TextView) bench.findViewById(R.id.tv_title)).getText().toString());

        bench.findViewById(R.id.steward_myclient).performClick();
        Intent clients = shadowOf(bench).getNextStartedActivity();
        assertEquals(MyClientActivity.class.getName(), clients.getComponent().getClassName());
        // The workbench passes its 商户 on to the clients screen as titlestatu.
        assertEquals("商户", clients.getStringExtra("titlestatu"));

        bench.findViewById(R.id.steward_myhomes).performClick();
        assertEquals(MyHomesActivity.class.getName(), shadowOf(bench).getNextStartedActivity().getComponent().getClassName());

        bench.findViewById(R.id.steward_client).performClick();
        Intent pools = shadowOf(bench).getNextStartedActivity();
        // The pool menu is built from the recorded intent so that its own buttons can be tapped.
        ClientsActivity poolMenu = Robolectric.buildActivity(ClientsActivity.class, pools).setup().get();
        assertEquals("客户池", ((TextView) poolMenu.findViewById(R.id.tv_title)).getText().toString());
        poolMenu.findViewById(R.id.client_public).performClick();
        Intent publicPool = shadowOf(poolMenu).getNextStartedActivity();
        assertEquals(PublicClientsActivity.class.getName(), publicPool.getComponent().getClassName());
        // The public pool button opens PublicClientsActivity with the 公共客户池 title. The group
        // button below is checked only by its 小组客户池 title.
        assertEquals("公共客户池", publicPool.getStringExtra("title"));
        poolMenu.findViewById(R.id.client_group).performClick();
        assertEquals("小组客户池", shadowOf(poolMenu).getNextStartedActivity().getStringExtra("title"));
    }
}
