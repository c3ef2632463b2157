/*
 * Robolectric tests for the tenant's lease and bill screens, from the lease list through to paying
 * a bill, run against the stub server. Each test first calls newTenantWithLease, which seeds a new
 * landlord, tenant, house, lease and three bills, stores their ids in fields and logs the tenant
 * in; the later steps read those fields. Helpers build activities from the intents Robolectric
 * records, lay out RecyclerViews so their rows exist, read TextViews and download server pages
 * through fetch. The payment tests go from bill detail to PayTypeDialogFragment to the bank page
 * and then to PayResultActivity, and they check the server's write_offs records along the way.
 */
package com.example.jiajiale.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.BankHtmlActivity;
import com.example.jiajiale.activity.BillDetailActivity;
import com.example.jiajiale.activity.FurnitrueActivity;
import com.example.jiajiale.activity.LeaseBillActivity;
import com.example.jiajiale.activity.LeaseDetailActivity;
import com.example.jiajiale.activity.MyBillActivity;
import com.example.jiajiale.activity.MyLeaseActivity;
import com.example.jiajiale.activity.PayResultActivity;
import com.example.jiajiale.activity.SignHtmlActivity;
import com.example.jiajiale.dialog.PayTypeDialogFragment;
import com.google.gson.JsonObject;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;
import stubserver.Store;
import testsupport.TestServer;

/** Tenant leases and bills, from the lease list to paying a bill. */
@RunWith(RobolectricTestRunner.class)
public class LeaseBillTest {
    private static final String PASSWORD = "pass1234";
    /**
     * Set by newTenantWithLease; tests compare the bill ids with list contents and pass them as
     * the billid extra.
     */
    private JsonObject lease;
    private long paidBill, rentBill, waterBill;

    /** A new tenant (logged in) with a signed lease on a new landlord's house: one paid bill, two unpaid. */
    private void newTenantWithLease(int bankStatus) {
        StubServer server = TestServer.get();
        // The last eight digits come from nanoTime, so each test gets a user no earlier test
        // created; for example, nanoTime 123456789012 gives 123456789012 % 100000000 = 56789012
        // and the phone 13756789012. The landlord's phone is the same digits with 136 in place of
        // 137.
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        synchronized (server.store) {
            Store store = server.store;
            JsonObject landlord = store.add("users", Store.obj("phone", "136" + phone.substring(3), "nickname", "房东", "show_landlord", 1));
            // deepCopy means the edits below change only the copies, and the seeded house 1 and
            // lease 1 stay as they were.
            JsonObject house = store.find("houses", 1).deepCopy();
            house.addProperty("landlord_id", Store.num(landlord, "id"));
            store.add("houses", house);
            JsonObject tenant = store.add("users", Store.obj("phone", phone, "password", PASSWORD, "nickname", "租客", "bank_status", bankStatus));
            lease = store.find("leases", 1).deepCopy();
            // With no contract_url of its own, the lease's contract link has to come from the
            // server setting, which is what the two contract tests check.
            lease.remove("contract_url");
            lease.addProperty("tenant_id", Store.num(tenant, "id"));
            lease.addProperty("house_id", Store.num(house, "id"));
            lease.addProperty("customs_name", "赵云");
            lease.addProperty("customs_phone", phone);
            store.add("leases", lease);
            // One paid rent bill and two unpaid bills (6600 rent and 50 water), so the unpaid
            // total is 6650.
            paidBill = bill(store, "房租", 6600, "2025-01", 1);
            rentBill = bill(store, "房租", 6600, "2025-04", 0);
            waterBill = bill(store, "水费", 50, "2025-05", 0);
        }
        // The login request runs after the lock is released.
        TestServer.login(phone, PASSWORD);
    }

    /**
     * Reads the lease field, so it must run after lease is set. The period sets the dates: 2025-04
     * gives bills_start 2025-04-01 and bills_end 2025-04-28. As the tests show, status 1 displays
     * as 已付款 and 0 as unpaid.
     */
    private long bill(Store store, String type, double amount, String period, int status) {
        return Store.num(store.add("bills", Store.obj("lease_id", Store.num(lease, "id"), "bills_type_id", 11, "bills_type_name", type,
                "amount", amount, "period", period, "bills_start", period + "-01", "bills_end", period + "-28", "status", status,
                "split", 0, "postponed", 0, "remark", "")), "id");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Consumes the recorded intent, so a second call for the same start would fail the assertion.
     */
    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        return intent;
    }

    /** Lays the list out and returns its row. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only while it is laid out, so the list is measured
        // and laid out at 1080×1920 first. A position that does not fit on screen has no holder,
        // and itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Before the data arrives the adapter is null, and that counts as 0 rows so waits keep
        // polling.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Downloads the whole response as UTF-8, so tests can check what the server sends for a URL
     * the app loads.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private LeaseDetailActivity openLeaseDetail() {
        LeaseDetailActivity detail = open(LeaseDetailActivity.class, new Intent().putExtra("leaseid", Store.num(lease, "id")));
        // The lease id showing in lease_id_tv means the detail request has been answered.
        TestServer.waitFor(() -> text(detail, R.id.lease_id_tv).equals(String.valueOf(Store.num(lease, "id"))));
        return detail;
    }

    private MyBillActivity openMyBills() {
        MyBillActivity bills = open(MyBillActivity.class, new Intent());
        // The fragments and their adapters are created only after loading, so each one is checked
        // for null before the next is read.
        TestServer.waitFor(() -> bills.noPayFragment != null && bills.noPayFragment.adapter != null
                && bills.payFragment.adapter != null);
        return bills;
    }

    @Test
    public void myLeasesListTheLeaseAndOpenItsDetail() {
        newTenantWithLease(0);
        MyLeaseActivity leases = open(MyLeaseActivity.class, new Intent());
        TestServer.waitFor(() -> rows(leases, R.id.mylease_rv) == 1);

        row(leases.findViewById(R.id.mylease_rv), 0).performClick();
        LeaseDetailActivity detail = open(LeaseDetailActivity.class, started(leases));
        // Waiting on the rent text makes sure the detail has loaded before the other fields are
        // compared.
        TestServer.waitFor(() -> text(detail, R.id.lease_month).equals("2200.0元"));
        assertEquals("曲江池小区 2室1厅1卫 (12/24)", text(detail, R.id.lease_address));
        assertEquals("2025-01-01  至  2025-12-31", text(detail, R.id.lease_time));
        assertEquals("押一付三", text(detail, R.id.lease_paytype));

        detail.findViewById(R.id.lease_tenant).performClick();
        Intent tenant = started(detail);
        assertEquals("赵云", tenant.getStringExtra("name"));
    }

    @Test
    public void leaseShowsItsBillScheduleAndFurniture() {
        newTenantWithLease(0);
        LeaseDetailActivity detail = openLeaseDetail();

        detail.findViewById(R.id.lease_bill_layout).performClick();
        LeaseBillActivity schedule = open(LeaseBillActivity.class, started(detail));
        // One row for each of the three bills the setup made, paid and unpaid alike.
        TestServer.waitFor(() -> rows(schedule, R.id.billlook_rv) == 3);

        detail.findViewById(R.id.lease_furinlayout).performClick();
        FurnitrueActivity furniture = open(FurnitrueActivity.class, started(detail));
        View fridge = row(furniture.findViewById(R.id.furni_public_rv), 0);
        assertEquals("电冰箱", ((TextView) fridge.findViewById(R.id.furni_name)).getText().toString());
        View bed = row(furniture.findViewById(R.id.furni_private_rv), 0);
        assertEquals("x2", ((TextView) bed.findViewById(R.id.furni_count)).getText().toString());
    }

    @Test
    public void contractOpensFromTheServerSetting() throws Exception {
        newTenantWithLease(0);
        LeaseDetailActivity detail = openLeaseDetail();

        detail.findViewById(R.id.lease_contract).performClick();
        SignHtmlActivity contract = open(SignHtmlActivity.class, started(detail));
        assertEquals("我的合同", text(contract, R.id.tv_title));
        String url = shadowOf(contract.web_view).getLastLoadedUrl();
        // The contract URL must point at the stub server, so fetch can read the page and check the
        // tenant's name.
        assertTrue(url, url.startsWith(TestServer.get().baseUrl()));
        assertTrue(fetch(url).contains("承租人：赵云"));
    }

    @Test
    public void contractPreviewUsesTheServerSettingsViewer() throws Exception {
        newTenantWithLease(0);
        Intent intent = new Intent().putExtra("billtype", true).putExtra("leaseid", Store.num(lease, "id"));
        LeaseBillActivity preview = open(LeaseBillActivity.class, intent);
        // The WebView's URL is set only after the lease loads, so the test polls until it is set.
        TestServer.waitFor(() -> shadowOf(preview.webView).getLastLoadedUrl() != null);

        String url = shadowOf(preview.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestServer.get().baseUrl() + "common/pdfPreview/preview?file="));
        assertTrue(fetch(url).contains("房屋租赁合同"));
    }

    @Test
    public void myBillsShowUnpaidAndPaidTabsByMonth() {
        newTenantWithLease(0);
        MyBillActivity bills = openMyBills();
        // Two unpaid bills (rent and water) and one paid.
        assertEquals(2, bills.noPayFragment.adapter.getItemCount());
        assertEquals(1, bills.payFragment.adapter.getItemCount());
        assertEquals("曲江池小区 2室1厅1卫 (12/24)", text(bills, R.id.mybill_housename));

        bills.findViewById(R.id.mubill_datalayout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView wheel = findWheel(picker.getWindow().getDecorView());
        // Only the water bill falls in 2025-05, so after confirming, the unpaid tab must hold just
        // that bill.
        wheel.setCurrentItem(bills.periodList.indexOf("2025-05"));
        // clickText clicks every TextView that reads 确定 in the dialog, not only the first.
        clickText(picker.getWindow().getDecorView(), "确定");
        TestServer.waitFor(() -> bills.noPayFragment.bills.size() == 1);
        assertEquals("2025-05", text(bills, R.id.mubill_data_tv));
        assertEquals(waterBill, bills.noPayFragment.bills.get(0).getId());
    }

    @Test
    public void billTabsComeBackAndAnOpenPayDialogClosesWhenTheScreenIsRecreated() {
        newTenantWithLease(0);
        ActivityController<MyBillActivity> bills = Robolectric.buildActivity(MyBillActivity.class, new Intent()).setup();
        TestServer.waitFor(() -> bills.get().noPayFragment != null && bills.get().noPayFragment.adapter != null
                && bills.get().payFragment.adapter != null);
        // recreate builds a new activity instance, so the rows must come back through reloading,
        // which is why the checks go through bills.get().
        bills.recreate();
        TestServer.waitFor(() -> rows(bills.get(), R.id.nopay_rv) == 2 && rows(bills.get(), R.id.billpay_rv) == 1);

        Intent intent = new Intent().putExtra("billid", rentBill).putExtra("ispays", true);
        ActivityController<BillDetailActivity> detail = Robolectric.buildActivity(BillDetailActivity.class, intent).setup();
        TestServer.waitFor(() -> text(detail.get(), R.id.billdetail_paytype_tv).equals("未付款"));
        detail.get().findViewById(R.id.bill_nof_pay).performClick();
        waitForDialog(detail.get());
        // After recreation, the pay dialog tagged payFragment must not come back.
        detail.recreate();
        TestServer.waitFor(() -> detail.get().getSupportFragmentManager().findFragmentByTag("payFragment") == null);
    }

    @Test
    public void billIsPaidOnlyWhenTheGatewaySaysSo() throws Exception {
        // This bankStatus lets bank pay go on, whereas 0 gets the unbound-card toast in
        // bankPayNeedsABoundCard.
        newTenantWithLease(2);
        ActivityController<MyBillActivity> controller = Robolectric.buildActivity(MyBillActivity.class, new Intent()).setup();
        MyBillActivity bills = controller.get();
        TestServer.waitFor(() -> bills.noPayFragment != null && bills.noPayFragment.adapter != null);

        row(bills.findViewById(R.id.nopay_rv), 0).performClick();
        BillDetailActivity detail = open(BillDetailActivity.class, started(bills));
        TestServer.waitFor(() -> text(detail, R.id.billdetail_paytype_tv).equals("未付款"));
        assertEquals("6600.00", text(detail, R.id.mybill_allmoney_tv));
        // A plain bill: the sections the code only turns on stay hidden.
        for (int id : new int[]{R.id.billdetail_remark_tv, R.id.billdetail_yhmoney_layout, R.id.billdetail_yhreamrk_tv,
                R.id.billdetail_split_yes, R.id.billdetail_portion_layout, R.id.billdetail_photo_layout, R.id.recordrv_layout}) {
            // isShown is false if the view or any parent is not visible.
            assertFalse(detail.findViewById(id).isShown());
        }
        detail.findViewById(R.id.bill_nof_pay).performClick();
        PayTypeDialogFragment payType = waitForDialog(detail);
        assertEquals("6600.00", ((TextView) payType.getView().findViewById(R.id.paytype_total_tv)).getText().toString());

        payType.getView().findViewById(R.id.paytype_bank).performClick();
        TestServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        BankHtmlActivity bank = open(BankHtmlActivity.class, started(detail));
        String page = shadowOf(bank.mWv).getLastLoadedUrl();
        assertTrue(fetch(page).contains("未支付"));
        StubServer server = TestServer.get();
        String result = "piece/PaymentHandle/payResult?writeOff_id=";
        long order;
        synchronized (server.store) {
            // The newest write_offs record is the order the bank payment just created.
            order = Store.num(server.store.all("write_offs").get(server.store.all("write_offs").size() - 1), "id");
        }
        // Until markPaid, the result endpoint reports failure, so the bill must not count as paid
        // yet.
        assertTrue(fetch(server.baseUrl() + result + order).contains("\"success\":false"));

        server.markPaid(rentBill);
        // What the bank page does: hands the order's result to the app.
        String answer = fetch(server.baseUrl() + result + order);
        // Takes the value after "data": (7 characters) and drops the response's final character;
        // for example, {"code":0,"data":{"x":1}} yields {"x":1}. That value is passed on as the
        // bank page would pass it.
        bank.new JsInterface().takeResult(answer.substring(answer.indexOf("\"data\":") + 7, answer.length() - 1));
        PayResultActivity done = open(PayResultActivity.class, started(bank));
        assertTrue(text(done, R.id.payresult_time).endsWith("秒后自动关闭"));

        // Pausing and resuming makes the list reload, and the paid tab then holds the old paid
        // bill plus this one.
        controller.pause().resume();
        TestServer.waitFor(() -> bills.payFragment.bills.size() == 2);
        assertEquals(1, bills.noPayFragment.bills.size());
    }

    @Test
    public void bankPayNeedsABoundCard() {
        newTenantWithLease(0);
        BillDetailActivity detail = open(BillDetailActivity.class, new Intent().putExtra("billid", rentBill).putExtra("ispays", true));
        TestServer.waitFor(() -> text(detail, R.id.billdetail_paytype_tv).equals("未付款"));
        detail.findViewById(R.id.bill_nof_pay).performClick();
        waitForDialog(detail).getView().findViewById(R.id.paytype_bank).performClick();
        assertEquals("您还没有绑定银行卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void payingNeedsABillChosenAndSumsTheChosen() {
        newTenantWithLease(0);
        MyBillActivity bills = openMyBills();
        bills.noPayFragment.payButton.performClick();
        assertEquals("请选择支付账单", ShadowToast.getTextOfLatestToast());

        // The select-all box's own row (the bill rows use the same id for theirs).
        ((View) bills.noPayFragment.allCheckBox.getParent()).performClick();
        TestServer.waitFor(() -> bills.noPayFragment.totalMoney > 0);
        // 6600 + 50 = 6650, formatted with two decimals.
        assertEquals("6650.00", bills.noPayFragment.allMoneyText.getText().toString());
    }

    @Test
    public void weChatPayOrdersTheChosenBillsAndLeavesThemUnpaid() {
        newTenantWithLease(0);
        MyBillActivity bills = openMyBills();
        ((View) bills.noPayFragment.allCheckBox.getParent()).performClick();
        TestServer.waitFor(() -> bills.noPayFragment.totalMoney > 0);
        bills.noPayFragment.payButton.performClick();
        TestServer.waitFor(() -> bills.noPayFragment.payTypeDialog != null && bills.noPayFragment.payTypeDialog.getView() != null);

        bills.noPayFragment.payTypeDialog.getView().findViewById(R.id.paytype_wechat).performClick();
        // The dialog is removed once the WeChat order has been placed.
        TestServer.waitFor(() -> !bills.noPayFragment.payTypeDialog.isAdded());
        StubServer server = TestServer.get();
        synchronized (server.store) {
            JsonObject order = server.store.all("write_offs").get(server.store.all("write_offs").size() - 1);
            assertEquals("Wx", Store.text(order, "channel"));
            // Both chosen bill ids, joined by a comma in rent-then-water order. Status stays 0
            // because nothing has confirmed payment.
            assertEquals(rentBill + "," + waterBill, Store.text(order, "bills_ids"));
            assertEquals(0, Store.num(server.store.find("bills", rentBill), "status"));
        }
    }

    @Test
    public void paidBillCannotBePaidAgain() {
        newTenantWithLease(0);
        BillDetailActivity detail = open(BillDetailActivity.class, new Intent().putExtra("billid", paidBill).putExtra("ispays", true));
        TestServer.waitFor(() -> text(detail, R.id.billdetail_paytype_tv).equals("已付款"));
        detail.findViewById(R.id.bill_nof_pay).performClick();
        TestServer.waitFor(() -> "账单已支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anotherTenantsLeaseIsRefused() {
        newTenantWithLease(0);
        // Lease 1 is the seeded lease, which belongs to another tenant and not to the one just
        // logged in.
        LeaseDetailActivity detail = open(LeaseDetailActivity.class, new Intent().putExtra("leaseid", 1L));
        TestServer.waitFor(detail::isFinishing);
        assertEquals("无权查看该合同", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newTenantSeesNoLeases() {
        TestServer.get();
        // Prefix 135, so these users are never the same as the 137 tenants or 136 landlords made
        // by the setup.
        String phone = String.format("135%08d", System.nanoTime() % 100000000L);
        synchronized (TestServer.get().store) {
            TestServer.get().store.add("users", Store.obj("phone", phone, "password", PASSWORD, "nickname", "新用户"));
        }
        TestServer.login(phone, PASSWORD);
        MyLeaseActivity leases = open(MyLeaseActivity.class, new Intent());
        TestServer.waitFor(() -> leases.emptyView.getVisibility() == View.VISIBLE);
        // With no leases, the empty view replaces the refresh layout entirely.
        assertEquals(View.GONE, leases.refreshLayout.getVisibility());
    }

    /**
     * Waits until the fragment is added and its view is created, because callers use the view
     * straight away.
     */
    private static PayTypeDialogFragment waitForDialog(BillDetailActivity detail) {
        TestServer.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("payFragment") != null
                && detail.getSupportFragmentManager().findFragmentByTag("payFragment").getView() != null);
        return (PayTypeDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("payFragment");
    }

    /**
     * Depth-first search that returns the first WheelView it finds, or null if there is none.
     */
    private static WheelView findWheel(View view) {
        if (view instanceof WheelView) return (WheelView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WheelView found = findWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void clickText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
