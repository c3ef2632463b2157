/*
 * Covers the deposit screen both as an entry form and as a record of a paid deposit. An order is
 * seeded with Stewards.order and opened with OrderDetailTest.open. Its deposit button leads to
 * PayDingActivity through the captured intent. addPhoto answers the screen's picker request with
 * one picture in PictureSelector's result format. After submitting, the test reads the same order
 * object to see the server's changes, then reopens the order to check the paid labels and the
 * voucher viewer.
 */
package com.example.jiajiale.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.BigImageActivity;
import com.example.jiajiale.activity.OrderDetailActivity;
import com.example.jiajiale.activity.PayDingActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.Store;
import testsupport.TestServer;

/** Job 6: a deposit taken for an order with voucher photos, then shown with them. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    /** The deposit screen as the order's 交定金 / 查看定金 button opens it. */
    private static PayDingActivity openFrom(OrderDetailActivity detail) {
        // One button serves both the pay and view states; the intent it starts is captured either
        // way.
        detail.findViewById(R.id.order_ding).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(PayDingActivity.class, intent).setup().get();
    }

    private static void addPhoto(PayDingActivity pay, String name) throws Exception {
        RecyclerView photos = pay.findViewById(R.id.photo_rv);
        Stewards.texts(photos.getRootView());
        // The last child of the photo list is the add tile, so its photo_add view is what opens
        // the picker.
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.photo_add).performClick();
        // The picker is started for a result, so its request is taken from the for-result queue
        // and answered with RESULT_OK.
        Intent picker = shadowOf(pay).getNextStartedActivityForResult().intent;
        // Wraps one picture, named by the caller, in the result format PictureSelector reads back.
        shadowOf(pay).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(Stewards.picture(name)))));
    }

    @Test
    public void depositWithVouchersMovesTheOrderToSigning() throws Exception {
        long me = Store.num(Stewards.login(), "id");
        JsonObject order = Stewards.order("merch", me, 0, 0, "交定金客户", 2);
        OrderDetailActivity detail = OrderDetailTest.open(order, "myorder");
        assertEquals("交定金", ((TextView) detail.findViewById(R.id.order_ding)).getText().toString());
        PayDingActivity pay = openFrom(detail);
        assertEquals("交定金", ((TextView) pay.findViewById(R.id.title_text)).getText().toString());

        ((EditText) pay.findViewById(R.id.pay_edit)).setText("500");
        addPhoto(pay, "voucher.png");
        pay.findViewById(R.id.pay_push).performClick();
        // Submitting waits on the server; the screen finishes with RESULT_OK once the deposit is
        // accepted.
        TestServer.waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // These reads use the object Stewards.order returned and see the server's updates to it: a
        // deposit of 500, status moved to 3, one voucher stored.
        assertEquals(500, Store.num(order, "deposit"));
        assertEquals(3, Store.num(order, "status"));
        assertEquals(1, order.getAsJsonArray("vouchers_list").size());

        // Reopening loads the order again, so the button now reads 查看定金 and the screen opens as a
        // detail view titled 定金详情.
        OrderDetailActivity paid = OrderDetailTest.open(order, "myorder");
        assertEquals("查看定金", ((TextView) paid.findViewById(R.id.order_ding)).getText().toString());
        assertEquals("客户已支付定金", ((TextView) paid.findViewById(R.id.order_textone)).getText().toString());
        PayDingActivity shown = openFrom(paid);
        assertEquals("定金详情", ((TextView) shown.findViewById(R.id.title_text)).getText().toString());
        // The stored amount comes back as a decimal, so 500 shows as 500.0.
        assertEquals("500.0", ((EditText) shown.findViewById(R.id.pay_edit)).getText().toString());
        RecyclerView vouchers = shown.findViewById(R.id.photo_rv);
        Stewards.texts(vouchers.getRootView());
        assertEquals(1, vouchers.getAdapter().getItemCount());
        // Tapping the voucher opens BigImageActivity with leasename set to 定金凭证.
        vouchers.getChildAt(0).performClick();
        Intent big = shadowOf(shown).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("定金凭证", big.getStringExtra("leasename"));
    }

    @Test
    public void depositNeedsAnAmountAndAPhoto() throws Exception {
        long me = Store.num(Stewards.login(), "id");
        JsonObject order = Stewards.order("merch", me, 0, 0, "缺凭证客户", 2);
        PayDingActivity pay = openFrom(OrderDetailTest.open(order, "myorder"));
        // With nothing entered, the amount is checked first. Once an amount is typed, the missing
        // photo is refused next, and deposit stays 0 because no request was made.
        pay.findViewById(R.id.pay_push).performClick();
        assertEquals("请输入定金金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.pay_edit)).setText("300");
        pay.findViewById(R.id.pay_push).performClick();
        assertEquals("请添加照片凭证", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(0, Store.num(order, "deposit"));
    }
}
