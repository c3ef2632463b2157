/*
 * Drives BoundActivity under Robolectric against the StubServer. It binds a newly created user to
 * a business by merchant code, unbinds a steward with an SMS code, and checks that short or
 * unknown codes are refused. Each test creates its user through WalletFixtures, which also logs it
 * in, so the activity built afterwards loads that user. The test then clicks the activity's views
 * and waits for the server's answers to reach the screen. It checks both what is shown and the
 * user object held in the server's store.
 */
package com.example.jiajiale.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.activity.BoundActivity;
import com.example.jiajiale.dialog.BankDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.TestServer;

/** Binding the user to a business by its merchant code, and unbinding. */
@RunWith(RobolectricTestRunner.class)
public class BoundTest {

    @Test
    public void bindToABusinessByItsCode() {
        JsonObject user = WalletFixtures.newUser(0);
        BoundActivity bound = Robolectric.buildActivity(BoundActivity.class).setup().get();
        // A user created by newUser has no business yet, so the activity opens on its not-bound
        // layout.
        assertEquals(View.VISIBLE, bound.boundNoLayout.getVisibility());
        bound.merchCodeEdit.setText("AJ8001");
        bound.successView.performClick();
        // The confirm dialog needs the business name, which comes from the server's lookup of the
        // code, so the test waits for the dialog instead of reading it at once.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要绑定商户“安居房产”吗？", ((TextView) confirm.findViewById(R.id.confirm_content)).getText().toString());
        confirm.findViewById(R.id.confirm_ok).performClick();
        TestServer.waitFor(() -> bound.loadLayout.getVisibility() == View.VISIBLE);
        assertEquals("提交成功,审核中", ShadowToast.getTextOfLatestToast());
        // The binding is written onto the same JSON object that newUser returned, so it can be
        // read from the store directly; 1 is the business that the code AJ8001 resolves to.
        assertEquals(1, Store.num(user, "business_id"));
    }

    @Test
    public void unbindWithACode() {
        StubServer server = TestServer.get();
        JsonObject steward = WalletFixtures.create(0);
        // The server's threads read and write the same JSON tree, so the steward's record is
        // changed under the store's lock, before login makes the app read it.
        synchronized (server.store) {
            steward.addProperty("business_id", 2);
            steward.addProperty("merch_might", 1);
        }
        WalletFixtures.login(steward);
        BoundActivity bound = Robolectric.buildActivity(BoundActivity.class).setup().get();
        assertEquals("已绑定“平台直租”", bound.messageView.getText().toString());
        bound.successView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        BankDialogFragment code = WalletFixtures.dialog(bound, BankDialogFragment.class);
        code.tvSend.performClick();
        // The code is sent by a background request; the test reads the code that the server
        // recorded for the steward's phone rather than knowing it in advance.
        TestServer.waitFor(() -> server.lastSmsCode(Store.text(steward, "phone")) != null);
        code.codeEdit.setText(server.lastSmsCode(Store.text(steward, "phone")));
        code.rootView.findViewById(R.id.bankconfirm_dialog).performClick();
        TestServer.waitFor(bound::isFinishing);
        // Unbinding removes the business_id property from the record, so get returns null rather
        // than a zero.
        assertNull(steward.get("business_id"));
    }

    @Test
    public void unknownOrShortCodesAreRefused() {
        WalletFixtures.newUser(0);
        BoundActivity bound = Robolectric.buildActivity(BoundActivity.class).setup().get();
        bound.merchCodeEdit.setText("AJ8");
        bound.successView.performClick();
        // The length check happens in the app before any request, so its toast is already there;
        // the unknown-code toast below comes from the server's answer and has to be waited for.
        assertEquals("商户码位数不够", ShadowToast.getTextOfLatestToast());
        bound.merchCodeEdit.setText("ZZ9999");
        bound.successView.performClick();
        TestServer.waitFor(() -> "商户码不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
