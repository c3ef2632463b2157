/*
 * Helpers shared by the steward tests. login creates a user row in the server's store and logs in
 * through TestServer, and order adds order rows. The view helpers lay out a view tree at a fixed
 * size, then read or tap its TextViews. Store writes are made while holding the store's lock, the
 * same lock the tests take when they read rows back. row, pull and texts lay out the root before
 * looking at it, because a RecyclerView that was never laid out has no child rows and unmeasured
 * views have no size for touch events.
 */
package com.example.jiajiale.clients;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import stubserver.Store;
import testsupport.TestServer;

/**
 * Test support for the steward's screens: a new steward of business 1 (granted the rights on the
 * server, as the platform grants them), logged in through the app; orders put in the server's
 * store; the texts a screen shows.
 */
final class Stewards {
    /**
     * This is the running count of logins. Each login takes the next value, so every steward made
     * in a run gets its own phone and nickname.
     */
    private static int count;

    private Stewards() {
    }

    /** A new steward with both rights, logged in; returns the user's server record. */
    static JsonObject login() {
        StubServer server = TestServer.get();
        // The suffix is padded to four digits: count 1 gives 13700000001, an 11-digit phone. Past
        // 9999 the suffix grows to five digits.
        String phone = "1370000" + String.format("%04d", ++count);
        JsonObject user;
        synchronized (server.store) {
            // Both rights fields are 1 and business_id is 1, the same business every order made
            // below uses.
            user = server.store.add("users", Store.obj("phone", phone, "password", "steward5678", "nickname", "管家" + count,
                    "merch_might", 1, "plate_might", 1, "business_id", 1));
        }
        // Login goes through the app with the phone and password just stored, after the row
        // exists.
        TestServer.login(phone, "steward5678");
        return user;
    }

    /** An order of that kind in the store: the owner's, or in a pool (owner 0) of that level and group. */
    static JsonObject order(String kind, long owner, int level, long group, String name, int status) {
        StubServer server = TestServer.get();
        synchronized (server.store) {
            // Only the kind, owner, level, group, name and status vary. The phone is always
            // 13912345678, which the pool test expects to see masked as (139****5678).
            return server.store.add("orders", Store.obj("kind", kind, "business_id", 1, "owner_id", owner, "level", level, "organiz_id", group,
                    "customs_name", name, "customs_sex", "男", "customs_phone", "13912345678", "status", status, "release_date", 7, "deposit", 0));
        }
    }

    /** Pulls the list inside the refresh layout up (a next page) or down (a refresh), as a finger would. */
    static void pull(View refreshLayout, boolean up) {
        // The whole window is laid out first, so the refresh layout and its list have sizes before
        // any touch is sent.
        texts(refreshLayout.getRootView());
        // The first child is taken as the scrolling content; the cast fails if the view passed in
        // is not a ViewGroup.
        View content = ((ViewGroup) refreshLayout).getChildAt(0);
        // A finger first scrolls the list to its end, then pulls on.
        while (up && content.canScrollVertically(1)) {
            // Each scroll is followed by a new layout, so rows scrolled into view are bound. The
            // loop ends when the list cannot scroll further down.
            content.scrollBy(0, 1000);
            texts(refreshLayout.getRootView());
        }
        long time = SystemClock.uptimeMillis();
        // An up pull drags from y 1500 to y 200, and a down pull from 200 to 1500: 1300 pixels
        // either way.
        float from = up ? 1500 : 200, to = up ? 200 : 1500;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500, from, 0));
        // There are ten moves 10 ms apart. Step 5 of an up pull lands at 1500 + (200 - 1500) * 5 /
        // 10 = 850.
        for (int step = 1; step <= 10; step++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 500, from + (to - from) * step / 10, 0));
        }
        // The lift comes 120 ms after the press, at the end point.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 500, to, 0));
    }

    /** The row of the list with a text that holds the given one, laid out first; null if none has. */
    static View row(RecyclerView list, String text) {
        // Layout makes the RecyclerView create rows for its adapter's current items. Only attached
        // children are searched, so rows beyond the 5000-pixel height limit are not found.
        texts(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String shown : texts(list.getChildAt(i))) {
                // Matching is by substring, and the first matching row wins, so a row whose text
                // only contains the wanted one can also be returned.
                if (shown.contains(text)) return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the first visible TextView under the view that shows exactly the text. */
    static boolean clickText(View root, String text) {
        // Views that are not VISIBLE, and everything under them, are skipped.
        if (root.getVisibility() != View.VISIBLE) return false;
        // This returns performClick's result, which is true only when the view has a click
        // listener.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Opens the time picker dialog the view starts and takes the time it offers. */
    static void pickTime(View opener) {
        opener.performClick();
        // The dialog shown last is taken, so the opener must show its picker during the click.
        Dialog picker = ShadowDialog.getLatestDialog();
        if (!clickText(picker.getWindow().getDecorView(), "完成")) throw new AssertionError("no 完成 in the picker");
    }

    /** A small image in the app's cache, as the picture selector hands it back. */
    static LocalMedia picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 ARGB bitmap saved as PNG gives a real image file that can be decoded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The path and the compress path name the same file and the media is marked compressed, so
        // code that reads either path finds the file.
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        return media;
    }

    /** The texts of the visible TextViews under the view, laid out first. */
    static List<String> texts(View root) {
        // The width is exactly 1080 and the height at most 5000, the size every helper here lays
        // views out at.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden subtrees are skipped, so texts of gone or invisible views never reach the result.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
