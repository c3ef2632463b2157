/*
 * Drives the repair and cleaning screens against the stub server, end to end. Each test first
 * seeds a leased house with newLease and logs a user in. It then opens SweepServiceActivity and
 * may go on through openBooking to MainSweepActivity to fill in and submit a request. Checks read
 * the store's "services" table through orders(), and read the list rows after the list is told the
 * booking returned RESULT_OK. The fields set by newLease are read by every later helper, so
 * newLease must run first in each test, and every store access holds the store's monitor.
 */
package com.example.jiajiale.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.jiajiale.MainActivity;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.MainSweepActivity;
import com.example.jiajiale.activity.SweepServiceActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.TestServer;

/** Repair and cleaning: booking one for a leased house, and the lists of orders by type for tenant and landlord. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /**
     * Id the store gave the copied house; orders() and the lease lookups filter on it.
     */
    private long house;
    private String houseTitle;
    private String tenantPhone;
    private String landlordPhone;

    /** A new landlord's new house of the business, leased (signed) to a new tenant. */
    private void newLease(long business) {
        // Fresh phones per test, so users and titles never clash with other tests sharing the same
        // server.
        StubServer server = TestServer.get();
        tenantPhone = TestServer.newPhone();
        landlordPhone = TestServer.newPhone();
        // The title carries the tenant's phone, so the list header check in each test can only
        // match this test's house.
        houseTitle = "测试小区 " + tenantPhone;
        // The store is shared with the running server, so the whole seeding is done under its
        // lock.
        synchronized (server.store) {
            JsonObject landlord = server.store.add("users", Store.obj("phone", landlordPhone, "password", "pass1234", "nickname", "新房东"));
            JsonObject tenant = server.store.add("users", Store.obj("phone", tenantPhone, "password", "pass1234", "nickname", "新租客"));
            // A deep copy of seed house 1, so the seed stays untouched; only the landlord,
            // business and title are replaced.
            JsonObject copy = server.store.find("houses", 1).deepCopy();
            copy.add("landlord_id", landlord.get("id"));
            copy.addProperty("business_id", business);
            copy.addProperty("house_info_all", houseTitle);
            // The id comes back on the added object, so it is read from there rather than chosen
            // here.
            house = Store.num(server.store.add("houses", copy), "id");
            // Status 2 is the signed lease; servicesFollowTheBusinessAndTheLease shows that moving
            // it to 3 hides the house.
            server.store.add("leases", Store.obj("house_id", house, "tenant_id", tenant.get("id"), "status", 2,
                    "customs_name", "新租客", "customs_phone", tenantPhone));
        }
    }

    /**
     * All service orders of this test's house; tests take get(0) as the one just booked.
     */
    private List<JsonObject> orders() {
        StubServer server = TestServer.get();
        synchronized (server.store) {
            return server.store.where("services", order -> Store.num(order, "house_id") == house);
        }
    }

    /**
     * Seeds count orders straight into the store with the given source; in listPagesByTen, source
     * 0 orders show in the repair list and source 1 orders in the cleaning list.
     */
    private void addOrders(int count, int source) {
        StubServer server = TestServer.get();
        synchronized (server.store) {
            for (int i = 0; i < count; i++) {
                // Stage 0 with no taker; depict is numbered from 0, so "记录0" is the first one
                // added.
                JsonObject order = Store.obj("house_id", house, "source", source, "stage", 0, "clean_type", 1, "depict", "记录" + i);
                Store.time(order, "create_time", Store.now());
                Store.time(order, "expected_time", Store.now());
                server.store.add("services", order);
            }
        }
    }

    /** The services list as the mine page opens it: cleartype true for repair, island true for the landlord. */
    private static SweepServiceActivity openList(boolean repair, boolean landlord) {
        // cleartype chooses repair (true) or cleaning (false); island chooses the landlord's view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweepServiceActivity.class)
                .putExtra("cleartype", repair).putExtra("island", landlord);
        // setup() runs the activity through create, start and resume, so its first server request
        // is already sent.
        return Robolectric.buildActivity(SweepServiceActivity.class, intent).setup().get();
    }

    /**
     * Taps the list's bottom button and builds the booking screen from the exact intent the list
     * started, so the list's extras reach it.
     */
    private static MainSweepActivity openBooking(SweepServiceActivity list) {
        list.bottomButton.performClick();
        // Peek, not get, leaves the request queued, so the test can later answer it with
        // receiveResult to make the list reload.
        Intent next = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(MainSweepActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainSweepActivity.class, next).setup().get();
    }

    /**
     * Depth-first, parent before children; returns the first match or null.
     */
    private static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void clickText(Dialog dialog, String text) {
        // A missing text makes find return null, and the test then fails with a
        // NullPointerException.
        find(dialog.getWindow().getDecorView(), view -> view instanceof TextView && text.equals(((TextView) view).getText().toString())).performClick();
    }

    /** Opens the time picker, turns its year wheel by years as a user's swipe would, and confirms. */
    private static void pickTime(MainSweepActivity booking, int years) throws Exception {
        // The tap on the time row opens the picker dialog, which is then the latest dialog.
        booking.findViewById(R.id.sweep_timelayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView year = (WheelView) find(dialog.getWindow().getDecorView(), view -> view instanceof WheelView);
        // Reads NumberPicker's private listener off the wheel and calls it directly, because
        // setValue does not fire the change listener; with value v and years 1, the activity hears
        // v to v+1, and years -1 gives a past year.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) listener.get(year)).onValueChange(year, year.getValue(), year.getValue() + years);
        // The confirm button takes the time now held by the picker.
        clickText(dialog, "确认");
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // The holder exists only once the row is bound, so callers wait for it first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void repairWithPhotoIsStoredAndListed() throws Exception {
        // Business 1 runs both services; servicesFollowTheBusinessAndTheLease uses 2, which has no
        // cleaning.
        newLease(1);
        TestServer.login(tenantPhone, "pass1234");
        // Goes through the mine tab, so the extras the app itself passes are tested rather than
        // openList's.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.mine_weixiu).performClick();
        // getNextStartedActivity takes the intent off the queue, so it cannot be picked up again
        // later.
        SweepServiceActivity list = Robolectric.buildActivity(SweepServiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The empty image shows once the first load has answered with no orders.
        TestServer.waitFor(() -> list.emptyImageView.getVisibility() == View.VISIBLE);
        assertEquals(houseTitle, list.houseNameView.getText().toString());
        assertEquals("维修记录", list.typeTextView.getText().toString());

        MainSweepActivity booking = openBooking(list);
        assertEquals("上门维修", booking.titleText.getText().toString());
        // The phone is prefilled with the logged-in tenant's number.
        assertEquals(tenantPhone, booking.phoneInput.getText().toString());
        booking.messageInput.setText("厨房水龙头漏水");
        // One year ahead, so the chosen time is in the future and accepted.
        pickTime(booking, 1);
        RecyclerView photos = booking.photoRecycler;
        // The photo grid fills after the screen is set up; its first cell is the add button.
        TestServer.waitFor(() -> photos.findViewHolderForAdapterPosition(0) != null);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo_add).performClick();
        Intent gallery = shadowOf(booking).peekNextStartedActivityForResult().intent;
        // A real 8x8 PNG, so the upload sends a readable image file.
        File photo = File.createTempFile("leak", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        // Answers the gallery request in PictureSelector's own result format, which the activity
        // parses into selectedMedia.
        shadowOf(booking).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertEquals(1, booking.selectedMedia.size());
        booking.findViewById(R.id.sweep_success).performClick();
        // The screen finishes only after the server has answered the submission.
        TestServer.waitFor(booking::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(booking).getResultCode());

        JsonObject order = orders().get(0);
        assertEquals(0, Store.num(order, "source"));
        assertEquals("厨房水龙头漏水", Store.text(order, "depict"));
        // The stored expected time is exactly the string the booking screen built.
        assertEquals(booking.serviceTime, Store.text(order, "expected_time"));
        StubServer server = TestServer.get();
        synchronized (server.store) {
            // images holds the uploaded file's id as text; the file must exist in the store.
            assertNotNull(server.store.find("files", Long.parseLong(Store.text(order, "images"))));
        }

        // Answers the request openBooking left queued; RESULT_OK makes the list load again and
        // show the new order.
        shadowOf(list).receiveResult(shadowOf(list).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        TestServer.waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("厨房水龙头漏水", rowText(list.recyclerView, 0, R.id.sweep_messtv));
        // Stage 0 reads "已提交".
        assertEquals("已提交", rowText(list.recyclerView, 0, R.id.sweep_typetv));
        // No worker has taken it and it is not finished: no taker's name, no end date.
        View row = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // isShown is false if the view or any parent is hidden.
        assertFalse(row.findViewById(R.id.sweep_name).isShown());
        assertFalse(row.findViewById(R.id.sweep_overtimetv).isShown());
    }

    @Test
    public void landlordBooksDeepCleaningForTheHouse() throws Exception {
        newLease(1);
        TestServer.login(landlordPhone, "pass1234");
        // The cleaning list as the landlord.
        SweepServiceActivity list = openList(false, true);
        TestServer.waitFor(() -> list.emptyImageView.getVisibility() == View.VISIBLE);
        assertEquals("保洁记录", list.typeTextView.getText().toString());

        MainSweepActivity booking = openBooking(list);
        assertEquals("保洁预约", booking.titleText.getText().toString());
        assertEquals(landlordPhone, booking.phoneInput.getText().toString());
        // The cleaning form shows the type chooser.
        assertEquals(View.VISIBLE, booking.typeLayout.getVisibility());
        pickTime(booking, 1);
        booking.typeLayout.performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ((WheelView) find(types.getWindow().getDecorView(), view -> view instanceof WheelView)).setCurrentItem(1);
        clickText(types, "确定");
        assertEquals("深度清洁", booking.typeText.getText().toString());
        booking.findViewById(R.id.sweep_success).performClick();
        TestServer.waitFor(booking::isFinishing);

        JsonObject order = orders().get(0);
        // Source 1 marks a cleaning order, whoever booked it.
        assertEquals(1, Store.num(order, "source"));
        assertEquals(2, Store.num(order, "clean_type"));
        shadowOf(list).receiveResult(shadowOf(list).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        TestServer.waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // Cleaning rows use the sweeps_ views, not the repair row's sweep_ ones.
        assertEquals("深度清洁", rowText(list.recyclerView, 0, R.id.sweeps_typetv));
        assertEquals(booking.serviceTime, rowText(list.recyclerView, 0, R.id.sweeps_expecttv));

        // Clears the landlord held by the app before logging the tenant in, so the next list loads
        // as the tenant.
        MyApplition.currentUser = null;
        TestServer.login(tenantPhone, "pass1234");
        SweepServiceActivity tenantList = openList(false, false);
        TestServer.waitFor(() -> tenantList.recyclerView.getAdapter() != null);
        // The tenant sees the landlord's cleaning order, since it is on the tenant's leased house.
        assertEquals(1, tenantList.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void listPagesByTenRefreshesAndKeepsTypesApart() {
        newLease(1);
        // Twelve repairs and one cleaning on the same house.
        addOrders(12, 0);
        addOrders(1, 1);
        TestServer.login(tenantPhone, "pass1234");
        SweepServiceActivity repairs = openList(true, false);
        TestServer.waitFor(() -> repairs.recyclerView.getAdapter() != null);
        // The first page holds ten.
        assertEquals(10, repairs.sweepList.size());
        // Load-more fetches page 2, with the remaining two rows; page then points at the next
        // page, so it goes from 2 to 3.
        repairs.onLoadmore(repairs.refreshLayout);
        TestServer.waitFor(() -> repairs.sweepList.size() == 12);
        assertEquals(3, repairs.page);
        assertEquals(12, repairs.recyclerView.getAdapter().getItemCount());

        // A thirteenth repair, which a refresh must not append.
        addOrders(1, 0);
        // A refresh starts over from page 1: the list is replaced with ten rows, and page goes
        // back to 2.
        repairs.refreshLayout.autoRefresh();
        TestServer.waitFor(() -> repairs.page == 2);
        assertEquals(10, repairs.sweepList.size());
        // The first row is the first order added, so the list keeps the store's order.
        assertEquals("记录0", repairs.sweepList.get(0).getDepict());

        SweepServiceActivity cleanings = openList(false, false);
        TestServer.waitFor(() -> cleanings.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // Only the single source-1 order appears among the cleanings.
        assertEquals(1, cleanings.recyclerView.getAdapter().getItemCount());
        cleanings.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sweeps_callphone).performClick();
        // An order with no taker has no phone to call, so tapping call only shows a toast.
        assertEquals("暂无联系方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callingTheTakerAsksFirst() {
        newLease(1);
        addOrders(1, 0);
        StubServer server = TestServer.get();
        // Gives the order a taker and moves it to stage 1, under the lock because the server may
        // be reading it.
        synchronized (server.store) {
            orders().get(0).addProperty("taker_name", "师傅老周");
            orders().get(0).addProperty("taker_phone", "13811112222");
            orders().get(0).addProperty("stage", 1);
        }
        TestServer.login(tenantPhone, "pass1234");
        SweepServiceActivity list = openList(true, false);
        // Granted up front, so the tap leads to the confirm dialog rather than a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TestServer.waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // Stage 1 reads "等待上门".
        assertEquals("等待上门", rowText(list.recyclerView, 0, R.id.sweep_typetv));
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sweep_callphone).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm, "取消");
        // Cancelling the dialog starts no activity.
        assertEquals(null, shadowOf(list).getNextStartedActivity());

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sweep_callphone).performClick();
        // Confirming with "拨打" starts the call.
        clickText(ShadowDialog.getLatestDialog(), "拨打");
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is the taker's phone.
        assertEquals("tel:13811112222", call.getDataString());
    }

    @Test
    public void bookingFormRules() throws Exception {
        newLease(1);
        TestServer.login(tenantPhone, "pass1234");
        SweepServiceActivity list = openList(true, false);
        TestServer.waitFor(() -> list.emptyImageView.getVisibility() == View.VISIBLE);
        MainSweepActivity booking = openBooking(list);
        booking.messageInput.setText("门锁坏了");
        // No time has been picked yet, so the submission is refused.
        booking.findViewById(R.id.sweep_success).performClick();
        assertEquals("有未填信息", ShadowToast.getTextOfLatestToast());

        // A past year is rejected when picked, and no time counts as chosen.
        pickTime(booking, -1);
        assertEquals("选择时间已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(booking.timeSelected);
        pickTime(booking, 1);
        assertTrue(booking.timeSelected);
        // A seven-digit phone is refused.
        booking.phoneInput.setText("1380000");
        booking.findViewById(R.id.sweep_success).performClick();
        assertEquals("手机号有误", ShadowToast.getTextOfLatestToast());
        assertFalse(booking.isFinishing());
        // Nothing was stored for any of the refused attempts.
        assertTrue(orders().isEmpty());
    }

    /** Houses are offered only where the lease is signed and the house's business runs that service. */
    @Test
    public void servicesFollowTheBusinessAndTheLease() {
        // Business 2 runs repairs but not cleaning.
        newLease(2);
        TestServer.login(tenantPhone, "pass1234");
        SweepServiceActivity cleanings = openList(false, false);
        // The cleaning list offers no house and hides the house block.
        TestServer.waitFor(() -> cleanings.noHomeLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cleanings.homeLayout.getVisibility());
        SweepServiceActivity repairs = openList(true, false);
        // The repair list still shows the house for the same business.
        TestServer.waitFor(() -> houseTitle.equals(repairs.houseNameView.getText().toString()));

        StubServer server = TestServer.get();
        synchronized (server.store) {
            // Moves the lease out of the signed status 2, so the house is offered no longer.
            server.store.where("leases", lease -> Store.num(lease, "house_id") == house).get(0).addProperty("status", 3);
        }
        SweepServiceActivity ended = openList(true, false);
        TestServer.waitFor(() -> ended.noHomeLayout.getVisibility() == View.VISIBLE);
    }
}
