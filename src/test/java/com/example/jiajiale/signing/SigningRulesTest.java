/*
 * Tests the checks that stop a signing. Each test seeds a house through stewardWithNewHouse and
 * often a signed lease through signedLease. It then drives the add-client, signing, bill preview
 * and lease detail screens, and reads the store afterwards to show that nothing was written. The
 * renewal test zeroes business 1's count of electronic signings and restores it in finally,
 * because that business is shared with other tests. It then follows the paper renewal through
 * AddClientActivity and SignActivity. Finally it checks that the older lease in the order refuses
 * a second renewal.
 */
package com.example.jiajiale.signing;

import static com.example.jiajiale.signing.SigningFixtures.find;
import static com.example.jiajiale.signing.SigningFixtures.leases;
import static com.example.jiajiale.signing.SigningFixtures.next;
import static com.example.jiajiale.signing.SigningFixtures.open;
import static com.example.jiajiale.signing.SigningFixtures.phone;
import static com.example.jiajiale.signing.SigningFixtures.popup;
import static com.example.jiajiale.signing.SigningFixtures.row;
import static com.example.jiajiale.signing.SigningFixtures.started;
import static com.example.jiajiale.signing.SigningFixtures.stewardWithNewHouse;
import static com.example.jiajiale.signing.SigningFixtures.tapInDialog;
import static com.example.jiajiale.signing.SigningFixtures.text;
import static com.example.jiajiale.signing.SigningFixtures.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.AddClientActivity;
import com.example.jiajiale.activity.BillLookActivity;
import com.example.jiajiale.activity.LeaseDetailActivity;
import com.example.jiajiale.activity.LeaseDetailAmendActivity;
import com.example.jiajiale.activity.OrderDetailActivity;
import com.example.jiajiale.activity.SignActivity;
import com.example.jiajiale.bean.SignBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;

import stubserver.StubServer;
import stubserver.Store;
import testsupport.TestServer;

/** The rules the signing jobs rest on: the client's details, overlapping tenancies, signed leases, electronic signings left. */
@RunWith(RobolectricTestRunner.class)
public class SigningRulesTest {

    /** A signed lease on the house from a year ago to the given day, as the steward's seed lease. */
    private static long signedLease(long houseId, LocalDate end) {
        // Copies seed lease 1 under the lock, so its other fields, such as the rent, come with it.
        StubServer server = TestServer.get();
        synchronized (server.store) {
            JsonObject lease = server.store.find("leases", 1).deepCopy();
            lease.addProperty("house_id", houseId);
            lease.addProperty("status", 2);
            // The term ends on the given day and begins the day after the same day a year earlier,
            // so it covers exactly one year.
            lease.addProperty("rent_begin", end.minusYears(1).plusDays(1).toString());
            lease.addProperty("rent_end", end.toString());
            return Store.num(server.store.add("leases", lease), "id");
        }
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static AddClientActivity client(long houseId, int signType, String phone) {
        // orderid -1 and isstatus true mark a fresh client; signtype 0 is the electronic form and
        // 1 the paper form, as the first test uses them.
        return open(AddClientActivity.class, new Intent().putExtra("houseid", houseId).putExtra("orderid", -1L).putExtra("isstatus", true)
                .putExtra("signtype", signType).putExtra("housetitle", "签约花园").putExtra("odername", "孙立").putExtra("oderphone", phone));
    }

    @Test
    public void clientWithAWrongPhoneOrIdNumberGoesNoFurther() {
        long houseId = stewardWithNewHouse();
        // Drains screens started earlier, so the checks below see only this test's.
        started();
        AddClientActivity electronic = client(houseId, 0, "1380000");
        electronic.findViewById(R.id.addclient_next).performClick();
        // A seven-digit phone is refused before anything starts.
        assertEquals("手机号有误", ShadowToast.getTextOfLatestToast());
        assertTrue(started().isEmpty());

        AddClientActivity paper = client(houseId, 1, phone());
        // The paper form also checks the ID number, and refuses this one.
        type(paper, R.id.client_cardcode, "110105194912310021");
        paper.findViewById(R.id.addclient_next).performClick();
        assertEquals("请检查身份证是否有误", ShadowToast.getTextOfLatestToast());
        assertTrue(started().isEmpty());
    }

    @Test
    public void leaseOverlappingAnotherOnTheHouseIsRefused() {
        long houseId = stewardWithNewHouse();
        // A signed lease running six months ahead overlaps any new lease that begins now.
        signedLease(houseId, LocalDate.now().plusMonths(6));
        AddClientActivity client = client(houseId, 0, phone());
        client.findViewById(R.id.addclient_next).performClick();
        SignActivity sign = next(client, SignActivity.class);
        sign.findViewById(R.id.sign_begindate).performClick();
        // "确定" takes the picker's default date.
        tapInDialog("确定");
        // Second term row; the list must be laid out first, which row does.
        row(sign.findViewById(R.id.sing_seletime_rv), 1).performClick();
        type(sign, R.id.monthmoney_edit, "2500");
        sign.findViewById(R.id.sign_paynum).performClick();
        View wheels = popup().getContentView();
        ((WheelView) wheels.findViewById(R.id.wheelview)).setCurrentItem(1);
        wheels.findViewById(R.id.cash_ok_tv).performClick();
        sign.findViewById(R.id.sing_rightlayout).performClick();
        tapInDialog("确定");
        sign.findViewById(R.id.sign_billtime_layout).performClick();
        tapInDialog("确定");
        sign.findViewById(R.id.sign_success).performClick();
        // String.valueOf guards against a null text before any toast has shown.
        TestServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已有租约"));

        assertFalse(sign.isFinishing());
        // The server kept only the lease seeded above.
        assertEquals(1, leases(houseId).size());
    }

    @Test
    public void signedLeaseCannotBeChangedAsIfSentBack() {
        long houseId = stewardWithNewHouse();
        long leaseId = signedLease(houseId, LocalDate.now().plusMonths(6));
        // A bean that points at the signed lease by its id, with rent 9999, as a sent-back lease
        // would be resubmitted.
        SignBean changed = new SignBean(true, -1, houseId, 1, "孙立", phone(), "男", 0, "11010519491231002X", "中国", "签约花园",
                null, null, null, "", 9999f, 0f, 0, 1, LocalDate.now().toString(), LocalDate.now().plusMonths(6).toString(), "[]", "[]",
                0, 1, 0, "", null, "", "", "", "{}", leaseId);
        BillLookActivity preview = open(BillLookActivity.class, new Intent().putExtra("billlist", new ArrayList<>())
                .putExtra("allbean", changed).putExtra("signtype", true));
        // With signtype true and a lease id, the preview offers resubmission.
        assertEquals("再次提交租约信息", text(preview, R.id.billlook_success));
        preview.findViewById(R.id.billlook_success).performClick();
        TestServer.waitFor(() -> "已签约的租约不能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(preview.isFinishing());
        // The signed lease still has the rent copied from seed lease 1.
        assertEquals(2200, Store.num(leases(houseId).get(0), "rent_price"));
    }

    @Test
    public void renewalGoesOnPaperOnceElectronicSigningsAreUsedUp() throws InterruptedException {
        long houseId = stewardWithNewHouse();
        LocalDate oldEnd = LocalDate.now().plusDays(20);
        long leaseId = signedLease(houseId, oldEnd);
        StubServer server = TestServer.get();
        JsonObject business;
        long remain, order;
        synchronized (server.store) {
            // An order that owns the lease; the lease is linked back to it below, so the detail
            // screen finds it.
            order = Store.num(server.store.add("orders", Store.obj("kind", "merch", "business_id", 1, "owner_id", 3, "customs_name", "孙立",
                    "customs_phone", phone(), "status", 4, "release_date", 7, "deposit", 0, "lease_id", leaseId)), "id");
            server.store.find("leases", leaseId).addProperty("orders_id", order);
            business = server.store.find("businesses", 1);
            remain = Store.num(business, "lease_remain");
            // No electronic signings left for business 1; the old count is saved to restore in
            // finally.
            business.addProperty("lease_remain", 0);
        }
        try {
            LeaseDetailAmendActivity amend = open(LeaseDetailAmendActivity.class, new Intent().putExtra("leaseid", leaseId)
                    .putExtra("leasefrom", true).putExtra("orderid", order).putExtra("orderpos", 0));
            // Waits until the lease has loaded.
            TestServer.waitFor(() -> text(amend, R.id.lease_id_tv).equals(String.valueOf(leaseId)));
            amend.findViewById(R.id.lease_relet).performClick();
            // Waits for the choice dialog to show the zero remaining count.
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fang_prinumber) != null
                    && "(余0份)".equals(dialogText(ShadowDialog.getLatestDialog(), R.id.fang_prinumber)));
            Dialog choice = ShadowDialog.getLatestDialog();
            // The electronic choice is refused, and no client screen opens.
            choice.findViewById(R.id.fang_prilayout).performClick();
            assertEquals("电子签约份数已用完,联系平台人员充值", ShadowToast.getTextOfLatestToast());
            assertFalse(started().contains(AddClientActivity.class.getName()));

            // Renewal takes one tap a second.
            Thread.sleep(1050);
            amend.findViewById(R.id.lease_relet).performClick();
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
            // The other choice in the dialog continues the renewal.
            ShadowDialog.getLatestDialog().findViewById(R.id.fang_public).performClick();
            AddClientActivity client = next(amend, AddClientActivity.class);
            // The client's phone is carried over and locked on renewal.
            assertFalse(client.findViewById(R.id.client_phone).isEnabled());
            client.findViewById(R.id.addclient_next).performClick();
            SignActivity sign = next(client, SignActivity.class);
            // The renewal begins the day after the old lease ends.
            assertEquals(oldEnd.plusDays(1).toString(), text(sign, R.id.sign_begindate_tv));
            assertEquals("确认续租", text(sign, R.id.sign_success));
            // Picks the fourth term row, then confirms.
            row(sign.findViewById(R.id.sing_seletime_rv), 3).performClick();
            sign.findViewById(R.id.sign_success).performClick();
            TestServer.waitFor(() -> "续约操作成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            synchronized (server.store) {
                business.addProperty("lease_remain", remain);
            }
        }
        // The renewal is the house's second lease and links back through old_id.
        JsonObject renewal = leases(houseId).get(1);
        assertEquals(leaseId, Store.num(renewal, "old_id"));
        assertEquals(oldEnd.plusDays(1).toString(), Store.text(renewal, "rent_begin"));
        // The renewal is stored with lease_type 0.
        assertEquals(0, Store.num(renewal, "lease_type"));
        assertTrue(Store.num(renewal, "status") == 2);

        // The order lists the renewal first: the lease it renewed is renewed no more.
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("orderid", order).putExtra("order", "myorder"));
        TestServer.waitFor(() -> text(detail, R.id.order_sign).equals("租约管理"));
        detail.findViewById(R.id.order_sign).performClick();
        // The lease list is a dialog fragment tagged "df"; its rows exist only once its view is
        // created.
        TestServer.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("df") != null
                && detail.getSupportFragmentManager().findFragmentByTag("df").getView() != null);
        RecyclerView rows = detail.getSupportFragmentManager().findFragmentByTag("df").getView().findViewById(R.id.lease_dialog_rv);
        // Clicks the row whose text shows the old lease's begin and end dates.
        rows.findContainingItemView(find(rows, oldEnd.minusYears(1).plusDays(1) + " 至 " + oldEnd)).performClick();
        LeaseDetailActivity older = next(detail, LeaseDetailActivity.class);
        TestServer.waitFor(() -> text(older, R.id.lease_id_tv).equals(String.valueOf(leaseId)));
        // Waits past the one-second gap, so the tap is not ignored.
        Thread.sleep(1050);
        older.findViewById(R.id.lease_relet).performClick();
        // Renewing the older lease is refused because the renewal is now the latest lease.
        assertEquals("请在最新租约内进行续租", ShadowToast.getTextOfLatestToast());
    }
}
