/*
 * Robolectric tests that drive the steward's screens for picking a house, signing a paper or
 * electronic lease and amending one, against a stub server, then check the lease records that
 * server stored. Each test makes a fresh house with stewardWithNewHouse, launches a screen with
 * open, follows each started screen with next and uses returnResult to hand a result back. Because
 * screens load and submit asynchronously, the tests poll with TestServer.waitFor before asserting.
 * The server's store is read or changed directly only inside a block synchronized on it.
 */
package com.example.jiajiale.signing;

import static com.example.jiajiale.signing.SigningFixtures.STEWARD;
import static com.example.jiajiale.signing.SigningFixtures.leases;
import static com.example.jiajiale.signing.SigningFixtures.next;
import static com.example.jiajiale.signing.SigningFixtures.open;
import static com.example.jiajiale.signing.SigningFixtures.phone;
import static com.example.jiajiale.signing.SigningFixtures.pickPhotos;
import static com.example.jiajiale.signing.SigningFixtures.popup;
import static com.example.jiajiale.signing.SigningFixtures.returnResult;
import static com.example.jiajiale.signing.SigningFixtures.row;
import static com.example.jiajiale.signing.SigningFixtures.rows;
import static com.example.jiajiale.signing.SigningFixtures.stewardWithNewHouse;
import static com.example.jiajiale.signing.SigningFixtures.tapInDialog;
import static com.example.jiajiale.signing.SigningFixtures.tapUntilDialog;
import static com.example.jiajiale.signing.SigningFixtures.wheels;
import static com.example.jiajiale.signing.SigningFixtures.text;
import static com.example.jiajiale.signing.SigningFixtures.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.AddClientActivity;
import com.example.jiajiale.activity.BillLookActivity;
import com.example.jiajiale.activity.CostActivity;
import com.example.jiajiale.activity.ElectrSignActivity;
import com.example.jiajiale.activity.FurnitureActivity;
import com.example.jiajiale.activity.LeaseDetailAmendActivity;
import com.example.jiajiale.activity.MyHomesActivity;
import com.example.jiajiale.activity.SignActivity;
import com.example.jiajiale.activity.TenantDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;
import stubserver.Store;
import testsupport.TestServer;

/** The steward's houses, signing a lease (paper and electronic) and amending one, from the screens. */
@RunWith(RobolectricTestRunner.class)
public class SigningTest {

    /** The client's details as the order screen hands them to AddClientActivity. */
    private static Intent newClient(long houseId, int signType, String phone) {
        // The signtype extra picks the sign screen: the tests pass 0 to reach SignActivity and 1
        // to reach ElectrSignActivity. The house id is the one that leases(houseId) later reads
        // back, so each test sees only the lease it signed.
        return new Intent().putExtra("houseimg", "").putExtra("housetitle", "签约花园 3室2厅2卫").putExtra("housesize", "120m²·3室2厅2卫")
                .putExtra("houselabel", "南北通透,带车位").putExtra("houseprice", "3800").putExtra("houseid", houseId).putExtra("orderid", -1L)
                .putExtra("isstatus", true).putExtra("signtype", signType).putExtra("isall", false)
                .putExtra("odername", "钱多多").putExtra("odersex", "女").putExtra("oderphone", phone);
    }

    /** Fills the terms the two sign screens share: a year from today, rent 3000 for two months' deposit, paid three months at a time. */
    private static void fillTerms(Activity sign) {
        // Confirming the date dialog without turning it keeps the preset begin date, which the
        // method's comment gives as today.
        sign.findViewById(R.id.sign_begindate).performClick();
        tapInDialog("确定");
        RecyclerView quick = sign.findViewById(R.id.sing_seletime_rv);
        // Row index 3 of the quick-duration list is the row the method's comment ties to a
        // one-year term, so the end date needs no second dialog.
        row(quick, 3).performClick();
        // This rent of 3000 is what the paper test later sees as a 6000.0 deposit and a stored
        // rent_price of 3000.
        type(sign, R.id.monthmoney_edit, "3000");
        sign.findViewById(R.id.sign_pledgenum).performClick();
        // The popup is read before the ok tap, which closes it. Index 2 on each wheel selects the
        // deposit count and the payment cycle named in the method's comment.
        View wheels = popup().getContentView();
        ((WheelView) wheels.findViewById(R.id.wheelview)).setCurrentItem(2);
        ((WheelView) wheels.findViewById(R.id.wheelview2)).setCurrentItem(2);
        wheels.findViewById(R.id.cash_ok_tv).performClick();
        sign.findViewById(R.id.sing_leftlayout).performClick();
        // Every step before this leaves its dialog or popup closed, so each tapInDialog here acts
        // on the dialog the click before it opened.
        tapInDialog("确定");
    }

    @Test
    public void housePickedForAClientWithAViewingTime() {
        // The extras put the house list into picking mode with a viewing time, and the title then
        // reads as asserted.
        long houseId = stewardWithNewHouse();
        MyHomesActivity homes = open(MyHomesActivity.class, new Intent().putExtra("ischeck", true).putExtra("isshowtime", true).putExtra("titlestatu", "商户"));
        TestServer.waitFor(() -> rows(homes, R.id.myhome_rv) > 0);
        assertEquals("添加房源", text(homes, R.id.myhome_titletxt));
        // The second row of the price filter leaves this new house out, and the empty image
        // appears. This shows the filter reaches the server before the search narrows the list.
        homes.findViewById(R.id.home_money).performClick();
        row(popup().getContentView().findViewById(R.id.home_money_rv), 1).performClick();
        TestServer.waitFor(() -> homes.findViewById(R.id.empty_image).getVisibility() == View.VISIBLE);

        homes.findViewById(R.id.query_layout).performClick();
        // The search screen is not run. Its result is faked with a text holding the house id, so
        // exactly one row matches.
        Intent search = shadowOf(homes).getNextStartedActivityForResult().intent;
        shadowOf(homes).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("searchtext", "签约花园" + houseId + "号"));
        TestServer.waitFor(() -> rows(homes, R.id.myhome_rv) == 1);

        row(homes.findViewById(R.id.myhome_rv), 0).performClick();
        // Tapping a row opens a prompt. Its time picker must be confirmed before its confirm
        // button returns the pick.
        View prompt = popup().getContentView();
        prompt.findViewById(R.id.order_timelayout).performClick();
        tapInDialog("完成");
        prompt.findViewById(R.id.bankconfirm_dialog).performClick();

        assertTrue(homes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(homes).getResultCode());
        assertEquals(houseId, shadowOf(homes).getResultIntent().getLongExtra("homeid", -1));
        // The time must be longer than ten characters, so more than a bare date comes back.
        assertTrue(shadowOf(homes).getResultIntent().getStringExtra("hometime").length() > 10);
    }

    @Test
    public void paperLeaseSignedWithItsTermsAndBills() {
        long houseId = stewardWithNewHouse();
        String tenant = phone();
        // Sign type 0 routes the client screen to the paper SignActivity.
        AddClientActivity client = open(AddClientActivity.class, newClient(houseId, 0, tenant));
        assertEquals("钱多多", text(client, R.id.client_name));
        client.findViewById(R.id.addclient_next).performClick();

        SignActivity sign = next(client, SignActivity.class);
        fillTerms(sign);
        // The bill-date dialog is confirmed before any extra bill is added, so the default bill
        // date stands.
        sign.findViewById(R.id.sign_billtime_layout).performClick();
        tapInDialog("确定");
        sign.findViewById(R.id.addmoney_tv).performClick();
        View bill = ((ViewGroup) sign.findViewById(R.id.ll_addView)).getChildAt(0);
        // The bill type row may not open its dialog on the first tap, so tapUntilDialog repeats
        // the tap. Wheel item 1 is the water bill that the stored lease's bills list is checked
        // for.
        tapUntilDialog(bill.findViewById(R.id.sign_billlayout));
        wheels().get(0).setCurrentItem(1);
        tapInDialog("确定");
        ((EditText) bill.findViewById(R.id.sign_billmoney_edit)).setText("30");
        // The deposit is rent times the two-month count: 3000 × 2 = 6000, shown as a float.
        assertEquals("6000.0", text(sign, R.id.sign_yamoney));
        sign.findViewById(R.id.sign_success).performClick();
        // Success is seen through the toast, because the submit finishes on the server's reply and
        // not within the click.
        TestServer.waitFor(() -> "签约成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        List<JsonObject> signed = leases(houseId);
        assertEquals(1, signed.size());
        JsonObject lease = signed.get(0);
        // lease_type mirrors the signtype 0 passed in, and status 2 is the value the stub stores
        // for a lease signed this way.
        assertEquals(2, Store.num(lease, "status"));
        assertEquals(0, Store.num(lease, "lease_type"));
        assertEquals(tenant, Store.text(lease, "customs_phone"));
        assertEquals(3000, Store.num(lease, "rent_price"));
        assertEquals("水费", lease.getAsJsonArray("bills").get(0).getAsJsonObject().get("bills_type_name").getAsString());
        StubServer server = TestServer.get();
        // The lock keeps the server's request handling from changing the bills table while it is
        // filtered.
        synchronized (server.store) {
            // Four periods of three months: rent in each, deposit and the water bill in the first.
            assertEquals(6, server.store.where("bills", row -> Store.num(row, "lease_id") == Store.num(lease, "id")).size());
        }
    }

    @Test
    public void billTypeGoesToTheRowWhoseTypeWasTapped() {
        AddClientActivity client = open(AddClientActivity.class, newClient(stewardWithNewHouse(), 0, phone()));
        client.findViewById(R.id.addclient_next).performClick();
        SignActivity sign = next(client, SignActivity.class);
        // Rows are added to this container, and the test reads them by child index after each
        // step.
        ViewGroup bills = sign.findViewById(R.id.ll_addView);
        sign.findViewById(R.id.addmoney_tv).performClick();
        tapUntilDialog(bills.getChildAt(0).findViewById(R.id.sign_billlayout));
        wheels().get(0).setCurrentItem(1);
        tapInDialog("确定");
        ((EditText) bills.getChildAt(0).findViewById(R.id.sign_billmoney_edit)).setText("30");
        // The second row is added only after the first has a type and an amount. This lets the
        // test tell whether a later pick lands on the tapped row or on the newest one.
        sign.findViewById(R.id.addmoney_tv).performClick();

        tapUntilDialog(bills.getChildAt(0).findViewById(R.id.sign_billlayout));
        wheels().get(0).setCurrentItem(0);
        tapInDialog("确定");
        // Re-picking item 0 on the first row changes only that row. The untouched second row keeps
        // its "false" tag, so no type was given to it.
        assertNotEquals("水费", ((TextView) bills.getChildAt(0).findViewById(R.id.sign_billtv)).getText().toString());
        assertEquals("false", bills.getChildAt(1).findViewById(R.id.sign_billtv).getTag());
    }

    @Test
    public void electronicContractWithFurnitureCostsAndBillPreview() throws Exception {
        long houseId = stewardWithNewHouse();
        // Sign type 1 routes to ElectrSignActivity. That screen needs the card number and both
        // card photos that are filled before next is tapped.
        AddClientActivity client = open(AddClientActivity.class, newClient(houseId, 1, phone()));
        type(client, R.id.client_cardcode, "11010519491231002X");
        client.findViewById(R.id.cardtop_img).performClick();
        pickPhotos(client, 1);
        client.findViewById(R.id.carddown_client_img).performClick();
        pickPhotos(client, 1);
        client.findViewById(R.id.addclient_next).performClick();

        ElectrSignActivity sign = next(client, ElectrSignActivity.class);
        fillTerms(sign);
        sign.findViewById(R.id.furn_tv_electrsign).performClick();
        FurnitureActivity furniture = next(sign, FurnitureActivity.class);
        TestServer.waitFor(() -> rows(furniture, R.id.furnitrue_rv) > 0);
        // One increase on the first furniture row gives a single item with count 1. That matches
        // the summary text and the furniture_list JSON checked at the end.
        row(furniture.findViewById(R.id.furnitrue_rv), 0).findViewById(R.id.btnIncrease).performClick();
        furniture.findViewById(R.id.tv_righttitle).performClick();
        returnResult(furniture, sign);
        assertEquals("选择了1种家具", text(sign, R.id.furn_tv_electrsign));
        sign.findViewById(R.id.furnis_showimg).performClick();
        // The preview dialog fills its list from the server, so the wait holds until the dialog
        // and its list both exist.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.furni_pop_rv) != null);
        RecyclerView shown = ShadowDialog.getLatestDialog().findViewById(R.id.furni_pop_rv);
        assertEquals("电冰箱", ((TextView) row(shown, 0).findViewById(R.id.furni_pop_name)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.furni_pop_close).performClick();

        sign.findViewById(R.id.electrsign_cost_layout).performClick();
        CostActivity cost = next(sign, CostActivity.class);
        TestServer.waitFor(() -> rows(cost, R.id.cost_rv) > 0);
        // Tapping the title's right button before confirming selects the offered costs. The two
        // chosen are the two names later stored in rent_include.
        cost.findViewById(R.id.tv_righttitle).performClick();
        cost.findViewById(R.id.cost_success_tv).performClick();
        returnResult(cost, sign);
        assertEquals("包含了2项费用", text(sign, R.id.electr_rent_tv));

        sign.findViewById(R.id.sign_success).performClick();
        BillLookActivity preview = next(sign, BillLookActivity.class);
        // Four preview rows match a one-year term paid three months at a time: 12 / 3 = 4 periods.
        assertEquals(4, rows(preview, R.id.billlook_rv));
        preview.findViewById(R.id.billlook_success).performClick();
        // The preview screen finishes only after the lease is posted, so the lease is read after
        // that.
        TestServer.waitFor(() -> preview.isFinishing());

        JsonObject lease = leases(houseId).get(0);
        assertEquals(1, Store.num(lease, "lease_type"));
        assertEquals("待租客确认", Store.text(lease, "follow"));
        assertEquals("物业费,宽带", Store.text(lease, "rent_include"));
        assertTrue(Store.text(lease, "furniture_list").contains("\"name\":\"电冰箱\",\"count\":1"));
        // The back card photo was uploaded through pickPhotos. The lease keeps the server's public
        // file path, not a local one.
        assertTrue(Store.text(lease, "customs_image_back").contains("/files/public/"));
    }

    @Test
    public void amendedLeaseKeepsNewVoucherAndTenantCardPhotos() throws Exception {
        long houseId = stewardWithNewHouse();
        StubServer server = TestServer.get();
        long leaseId, card;
        synchronized (server.store) {
            // A one-byte file is kept so the seeded lease can point at a real file id as its
            // existing card photo.
            card = Store.num(server.store.keepFile("card.jpg", new byte[]{1}), "id");
            // The seed lease is deep-copied, so the stored record 1 is not changed when the copy
            // is pointed at the new house and given a card.
            JsonObject lease = server.store.find("leases", 1).deepCopy();
            lease.addProperty("house_id", houseId);
            lease.addProperty("person_images", String.valueOf(card));
            JsonArray cards = new JsonArray();
            cards.add(Store.obj("id", card, "file_url", "/files/public/card"));
            lease.add("person_images_list", cards);
            leaseId = Store.num(server.store.add("leases", lease), "id");
        }
        LeaseDetailAmendActivity amend = open(LeaseDetailAmendActivity.class, new Intent().putExtra("leaseid", leaseId).putExtra("leasefrom", true));
        // The lease id text appears only when the detail has loaded, so editing starts only after
        // that.
        TestServer.waitFor(() -> text(amend, R.id.lease_id_tv).equals(String.valueOf(leaseId)));
        assertEquals("电子合同", text(amend, R.id.lease_type_tv));
        RecyclerView vouchers = amend.findViewById(R.id.photorv);
        // Row 0 of the voucher list holds the add tile, because the seeded lease starts with no
        // vouchers.
        row(vouchers, 0).findViewById(R.id.photo_add).performClick();
        pickPhotos(amend, 1);
        amend.findViewById(R.id.leaseamend_ok).performClick();
        TestServer.waitFor(amend::isFinishing);
        assertEquals(1, leases(houseId).get(0).getAsJsonArray("vouchers_list").size());

        // The screen is opened again so the tenant edit starts from the amended lease as the
        // server now returns it.
        LeaseDetailAmendActivity again = open(LeaseDetailAmendActivity.class, new Intent().putExtra("leaseid", leaseId).putExtra("leasefrom", true));
        TestServer.waitFor(() -> text(again, R.id.lease_id_tv).equals(String.valueOf(leaseId)));
        again.findViewById(R.id.lease_tenant).performClick();
        TenantDetailActivity tenant = next(again, TenantDetailActivity.class);
        assertEquals("租客管理", text(tenant, R.id.title_tv));
        RecyclerView cards = tenant.findViewById(R.id.lease_rv);
        // Row 0 shows the seeded card and row 1 is the add tile. The new photo is therefore
        // appended after it.
        row(cards, 1).findViewById(R.id.photo_add).performClick();
        pickPhotos(tenant, 1);
        tenant.findViewById(R.id.leaseamend_ok).performClick();
        TestServer.waitFor(tenant::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tenant).getResultCode());
        JsonObject lease = leases(houseId).get(0);
        // person_images is a comma-separated list of file ids. Starting with the seeded id and a
        // comma means the old card was kept ahead of the new one.
        assertTrue(Store.text(lease, "person_images").startsWith(card + ","));
        assertEquals(2, lease.getAsJsonArray("person_images_list").size());
    }

    @Test
    public void tenantWithNoCardPhotoYetCanBeGivenOne() throws Exception {
        long houseId = stewardWithNewHouse();
        StubServer server = TestServer.get();
        long leaseId;
        synchronized (server.store) {
            // This copy gets no person_images, so the tenant screen starts with only the add tile
            // at row 0.
            JsonObject lease = server.store.find("leases", 1).deepCopy();
            lease.addProperty("house_id", houseId);
            leaseId = Store.num(server.store.add("leases", lease), "id");
        }
        LeaseDetailAmendActivity amend = open(LeaseDetailAmendActivity.class, new Intent().putExtra("leaseid", leaseId).putExtra("leasefrom", true));
        TestServer.waitFor(() -> text(amend, R.id.lease_id_tv).equals(String.valueOf(leaseId)));
        amend.findViewById(R.id.lease_tenant).performClick();
        TenantDetailActivity tenant = next(amend, TenantDetailActivity.class);
        row(tenant.findViewById(R.id.lease_rv), 0).findViewById(R.id.photo_add).performClick();
        pickPhotos(tenant, 1);
        tenant.findViewById(R.id.leaseamend_ok).performClick();
        TestServer.waitFor(tenant::isFinishing);
        JsonObject lease = leases(houseId).get(0);
        // One upload with no earlier card leaves a single id with no comma.
        assertTrue(Store.text(lease, "person_images").matches("\\d+"));
        assertEquals(1, lease.getAsJsonArray("person_images_list").size());
    }
}
