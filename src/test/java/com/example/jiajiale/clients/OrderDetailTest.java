/*
 * Drives OrderDetailActivity over orders placed in the server Store. The tests cover follow-up
 * logs, the progress list, assigning a house with a viewing time, releasing a client to a group's
 * pool, closing dialogs on recreation, the limits on pool orders and the lease list of a signed
 * order. open starts the screen for an order id, with the "order" extra telling where it was
 * opened from. It waits until the customer name shows, so each check begins after the first load.
 * Checks read both the screen and the order's JsonObject, which is read again after each change.
 */
package com.example.jiajiale.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.MyHomesActivity;
import com.example.jiajiale.activity.OrderDetailActivity;
import com.example.jiajiale.dialog.FangDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import testsupport.TestServer;

/** Job 5: an order's follow-ups, progress, assigned house and viewing; releasing it to a pool. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /**
     * The extra "order" is "myorder" for the steward's own clients and "puborder" for pool orders.
     */
    static OrderDetailActivity open(JsonObject order, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderid", Store.num(order, "id")).putExtra("order", from);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        String name = Store.text(order, "customs_name");
        TestServer.waitFor(() -> name.equals(((TextView) detail.findViewById(R.id.order_username)).getText().toString()));
        return detail;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void followUpsAndTheViewingOfAnAssignedHouseAreKept() {
        long me = Store.num(Stewards.login(), "id");
        JsonObject order = Stewards.order("merch", me, 0, 0, "看房客户", 1);
        OrderDetailActivity detail = open(order, "myorder");
        RecyclerView progress = detail.findViewById(R.id.order_prorv);
        // An order in state 1 shows four progress steps, one of them "已约看".
        assertEquals(4, progress.getAdapter().getItemCount());
        assertTrue(Stewards.texts(progress).contains("已约看"));
        assertTrue(text(detail, R.id.order_textone).contains("还有7天"));

        ((EditText) detail.findViewById(R.id.order_edit)).setText("客户想看两居");
        detail.findViewById(R.id.order_send).performClick();
        RecyclerView logs = detail.findViewById(R.id.order_linerv);
        TestServer.waitFor(() -> Stewards.row(logs, "客户想看两居") != null);
        // The newest follow-up sits at index 0 of the order's "logs" array.
        assertEquals("客户想看两居", Store.text(order.getAsJsonArray("logs").get(0).getAsJsonObject(), "remark"));

        detail.findViewById(R.id.order_addhome).performClick();
        // The intent that starts MyHomesActivity is used both to build that screen and to deliver
        // its result back.
        Intent pick = shadowOf(detail).getNextStartedActivity();
        MyHomesActivity homes = Robolectric.buildActivity(MyHomesActivity.class, pick).setup().get();
        RecyclerView houses = homes.findViewById(R.id.myhome_rv);
        TestServer.waitFor(() -> Stewards.row(houses, "未央花园") != null);
        Stewards.row(houses, "未央花园").performClick();
        // Tapping a house opens a popup. A time is picked and confirmed, and the homes screen then
        // finishes with its result.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Stewards.pickTime(prompt.getContentView().findViewById(R.id.order_timelayout));
        prompt.getContentView().findViewById(R.id.bankconfirm_dialog).performClick();
        assertTrue(homes.isFinishing());
        // Robolectric does not pass results between activities, so the homes screen's result is
        // handed to the detail screen here.
        shadowOf(detail).receiveResult(pick, shadowOf(homes).getResultCode(), shadowOf(homes).getResultIntent());

        // The assignment is stored as house 3 and moves the order to state 2.
        TestServer.waitFor(() -> Store.num(order, "house_id") == 3 && text(detail, R.id.order_hometitle).startsWith("未央花园"));
        assertEquals(2, Store.num(order, "status"));
        assertEquals(Store.text(order, "appoint_time"), text(detail, R.id.order_time));

        // Reopening the order shows the viewing log "预约看房", and the button now reads "修改房源".
        OrderDetailActivity again = open(order, "myorder");
        assertTrue(Stewards.row(again.findViewById(R.id.order_linerv), "预约看房") != null);
        assertEquals("修改房源", text(again, R.id.order_addhome));
    }

    @Test
    public void releasingToAGroupPutsTheClientInThatGroupsPool() {
        long me = Store.num(Stewards.login(), "id");
        JsonObject order = Stewards.order("merch", me, 0, 0, "放手客户", 1);
        OrderDetailActivity detail = open(order, "myorder");
        // The screen loads its groups beside the client; the user taps once they are in.
        TestServer.waitFor(() -> !((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(detail, "groups")).isEmpty());
        detail.findViewById(R.id.order_letgo).performClick();
        // Idling the main looper lets the dialog fragment be added before the fragments are
        // searched.
        ShadowLooper.idleMainLooper();
        FangDialogFragment dialog = null;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FangDialogFragment) dialog = (FangDialogFragment) fragment;
        }
        TextView confirm = dialog.getView().findViewById(R.id.bankconfirm_dialog);
        dialog.getView().findViewById(R.id.fang_pri).performClick();
        confirm.performClick();
        confirm.performClick();
        // With no group chosen, confirming only shows a toast that asks for one.
        assertEquals("请选择小组", ShadowToast.getTextOfLatestToast());
        RecyclerView groups = dialog.getView().findViewById(R.id.fang_rv);
        TestServer.waitFor(() -> Stewards.row(groups, "曲江二组") != null);
        Stewards.row(groups, "曲江二组").performClick();
        confirm.performClick();

        TestServer.waitFor(detail::isFinishing);
        // Releasing the client clears its owner and records level 1 and group 2 for the chosen
        // "曲江二组".
        assertEquals(0, Store.num(order, "owner_id"));
        assertEquals(1, Store.num(order, "level"));
        assertEquals(2, Store.num(order, "organiz_id"));
    }

    @Test
    public void dialogsOverAnOrderCloseWhenTheScreenIsRecreated() throws Exception {
        long me = Store.num(Stewards.login(), "id");
        JsonObject waiting = Stewards.order("merch", me, 0, 0, "待确认客户", 3);
        // lease_status 1 puts this order in a waiting state for its sign button.
        waiting.addProperty("lease_status", 1);
        JsonObject signed = Stewards.order("merch", me, 0, 0, "两租约客户", 4);
        synchronized (TestServer.get().store) {
            for (int i = 0; i < 2; i++) {
                JsonObject lease = TestServer.get().store.find("leases", 1).deepCopy();
                lease.addProperty("orders_id", Store.num(signed, "id"));
                // Both copies of lease 1 point at the signed order, and lease_id ends up as the id
                // of the second copy.
                signed.add("lease_id", TestServer.get().store.add("leases", lease).get("id"));
            }
        }
        // The buttons and orders are read in pairs: letgo on the waiting order, sign on the
        // waiting order, and sign on the order with two leases.
        int[] buttons = {R.id.order_letgo, R.id.order_sign, R.id.order_sign};
        JsonObject[] orders = {waiting, waiting, signed};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                    .putExtra("orderid", Store.num(orders[i], "id")).putExtra("order", "myorder");
            ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
            String name = Store.text(orders[i], "customs_name");
            TestServer.waitFor(() -> name.equals(text(screen.get(), R.id.order_username))
                    && !((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(screen.get(), "groups")).isEmpty());
            Thread.sleep(1050); // the sign button takes one tap a second
            screen.get().findViewById(buttons[i]).performClick();
            // Each button must open some DialogFragment before the recreation.
            TestServer.waitFor(() -> screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
            screen.recreate();
            ShadowLooper.idleMainLooper();
            // After recreation no dialog remains, because a restored dialog closes itself in
            // onCreate, as LeaseDialogFragment does.
            assertFalse(screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        }
    }

    @Test
    public void aPoolOrderTakesNoFollowUpBeforeItIsTaken() {
        Stewards.login();
        // Owner 0 makes this a pool order that no steward has taken.
        JsonObject order = Stewards.order("merch", 0, 0, 0, "未保护客户", 1);
        OrderDetailActivity detail = open(order, "puborder");
        assertEquals("139****5678", text(detail, R.id.order_userphone));
        ((EditText) detail.findViewById(R.id.order_edit)).setText("跟进");
        detail.findViewById(R.id.order_send).performClick();
        // A follow-up on an untaken order is refused with a toast, and nothing is sent.
        assertEquals("需要您先保护该订单,在我的客户进行处理", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.order_ding).performClick();
        // The order_ding button starts no screen for a pool order.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        assertFalse(order.has("logs"));
    }

    @Test
    public void aSignedOrderListsItsLeasesToChooseFrom() {
        long me = Store.num(Stewards.login(), "id");
        JsonObject order = Stewards.order("merch", me, 0, 0, "已签约客户", 4);
        JsonObject signed, waiting;
        synchronized (TestServer.get().store) {
            signed = TestServer.get().store.find("leases", 1).deepCopy();
            signed.addProperty("orders_id", Store.num(order, "id"));
            TestServer.get().store.add("leases", signed);
            waiting = signed.deepCopy();
            // The second copy is marked waiting with status 0, and its rent_begin date makes its
            // row easy to find.
            waiting.addProperty("status", 0);
            waiting.addProperty("rent_begin", "2026-01-01");
            TestServer.get().store.add("leases", waiting);
        }
        order.add("lease_id", signed.get("id"));
        OrderDetailActivity detail = open(order, "myorder");
        TextView manage = detail.findViewById(R.id.order_sign);
        // An order in state 4 turns the sign button into "租约管理".
        assertEquals("租约管理", manage.getText().toString());
        manage.performClick();
        TestServer.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("df") != null);
        ShadowLooper.idleMainLooper();
        Fragment dialog = detail.getSupportFragmentManager().findFragmentByTag("df");
        RecyclerView leases = dialog.getView().findViewById(R.id.lease_dialog_rv);
        assertEquals(2, leases.getAdapter().getItemCount());
        Stewards.row(leases, "2026-01-01").performClick();
        // Tapping the waiting lease shows a toast instead of opening it.
        assertEquals("该租约正在审核中", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        // The dialog closes after any row tap, because onItemClick always dismisses.
        assertFalse(dialog.isAdded());
    }
}
