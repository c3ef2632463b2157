/*
 * Shared helpers for the signing tests: seeding and logging in the steward, opening the screens
 * one screen starts, finding views in dialogs, pickers and lists, answering the photo picker, and
 * reading leases from the store. open builds an activity from an intent. next waits for a started
 * intent of a class, opens it, and records the matching for-result request in REQUESTS.
 * returnResult later uses that record to route a finished screen's result back, so a screen must
 * be opened with next before returnResult is called with it. Several helpers drain Robolectric's
 * started-activity queues, so what one helper consumed is gone for the next.
 */
package com.example.jiajiale.signing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer;
import stubserver.Store;
import testsupport.TestServer;

/** What the signing tests share: the steward's login, a house of their own, the pickers and the photo picker. */
final class SigningFixtures {
    /**
     * The seed steward's phone; stewardWithNewHouse logs in with it.
     */
    static final String STEWARD = "13800000003";
    /**
     * Keyed by the opened activity object; entries stay until returnResult removes them, across
     * tests too, since the map is static.
     */
    private static final Map<Activity, ShadowActivity.IntentForResult> REQUESTS = new HashMap<>();

    private SigningFixtures() {
    }

    /** Logs the seed steward in and adds a business house to let, named uniquely. */
    static long stewardWithNewHouse() {
        StubServer server = TestServer.get();
        long id;
        synchronized (server.store) {
            // A deep copy of seed house 3, set to status 0 so it can be let again.
            JsonObject house = server.store.find("houses", 3).deepCopy();
            house.addProperty("status", 0);
            id = Store.num(server.store.add("houses", house), "id");
            // The title needs the id, known only after add, so it is set afterwards.
            house.addProperty("house_info_all", "签约花园" + id + "号 3室2厅2卫");
        }
        // Logs in outside the lock, since login goes through the server.
        TestServer.login(STEWARD, "steward1234");
        return id;
    }

    static String phone() {
        // 135 followed by the nanosecond clock's last eight digits, zero-padded; a clock value
        // ending in 00012345 gives 13500012345.
        return String.format("135%08d", System.nanoTime() % 100000000L);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen of that type the activity starts (waiting for the server's answers first), opened as the app opens it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-slot array, so the lambda can hand the match out.
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> {
            // Drains started intents until one of the wanted class is found; intents for other
            // classes on the way are dropped, and later ones stay queued.
            for (Intent intent; started[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(intent.getComponent().getClassName())) started[0] = intent;
            }
            return started[0] != null;
        });
        T opened = open(type, started[0]);
        // Also drains the for-result queue up to the matching request, which is kept only if it
        // exists.
        ShadowActivity.IntentForResult asked = asked(from, type.getName());
        if (asked != null) REQUESTS.put(opened, asked);
        return opened;
    }

    /** The classes of the screens started since last asked. */
    static List<String> started() {
        List<String> names = new ArrayList<>();
        // Drains the application's queue, so the next call sees only screens started after this
        // one.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /** The request for a result the activity made to a screen whose class name holds part, or null. */
    private static ShadowActivity.IntentForResult asked(Activity from, String part) {
        // Consumes requests until a match, so non-matching requests are lost.
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (asked.intent.getComponent() != null && asked.intent.getComponent().getClassName().contains(part)) return asked;
        }
        return null;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and returns the row at position. */
    static View row(RecyclerView list, int position) {
        // A list gets no row views until it is measured and laid out; 1080 wide and up to 4000
        // tall binds the first rows, and a position past that height has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Before the first answer sets an adapter, this counts 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the view showing text in the picker dialog open last (its 确定 takes the wheels' choice). */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Matches the exact text shown, searching the whole dialog window.
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", view);
        view.performClick();
    }

    /** The wheels of the picker dialog open last, top to bottom. */
    static List<WheelView> wheels() {
        List<WheelView> found = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<WheelView> found) {
        // Pre-order, so wheels come in layout order; children of a wheel are not searched.
        if (view instanceof WheelView) found.add((WheelView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Taps the view until it opens a dialog (its list loads from the server first). */
    static void tapUntilDialog(View view) {
        // Each poll taps again until a newer dialog appears, since taps made before the list has
        // loaded open none.
        Dialog before = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> {
            view.performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
    }

    static PopupWindow popup() {
        // The latest popup across the application, not tied to one activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static View find(View view, String text) {
        // contentEquals compares with any CharSequence, including a styled one.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers the photo picker the activity opened last with new image files, as the gallery would. */
    static void pickPhotos(Activity activity, int count) throws IOException {
        // Matches the request by a class name containing "picture".
        ShadowActivity.IntentForResult asked = asked(activity, "picture");
        assertNotNull("no photo picker opened", asked);
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("photo", ".jpg");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setCompressPath(file.getPath());
            // All three paths point at the same file, so whichever path the app reads exists.
            media.setCutPath(file.getPath());
            picked.add(media);
        }
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // The picker opens only once in 800 ms (of the wall clock).
        try {
            // 850 ms leaves a margin over that window, so a following tap is not ignored.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the screen's result back to the one that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        // Removed, so each request is answered only once; the assertion fails unless next opened
        // from for a result.
        ShadowActivity.IntentForResult asked = REQUESTS.remove(from);
        assertNotNull("not started for a result", asked);
        // Passes on exactly the code and data the finished screen set.
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The leases the stand-in server keeps for the house. */
    static List<JsonObject> leases(long houseId) {
        StubServer server = TestServer.get();
        synchronized (server.store) {
            // Under the store's lock, as the server may be writing leases.
            return server.store.where("leases", lease -> Store.num(lease, "house_id") == houseId);
        }
    }
}
