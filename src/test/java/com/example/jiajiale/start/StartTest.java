/*
 * Runs the app's opening under Robolectric: the splash either leads to the first-launch guide or
 * goes straight to MainActivity, depending on the "guidance" preference. splashLeadsTo advances
 * the main looper by 2000 ms so the splash's delayed step runs, and returns the Intent it started.
 * Other tests check the main screen's tabs and back key, and the update dialog shown when the
 * server lists a newer mandatory version. Every test calls TestServer.get() first, so the server
 * is running before any screen starts.
 */
package com.example.jiajiale.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.MainActivity;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.GuidanceActivity;
import com.example.jiajiale.activity.LoadingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.update.dialog.UpdateDialog;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.TestServer;

/** The start: splash, the first-launch guide, and the main screen with its three pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds the splash and advances the main looper by two seconds. The splash must have finished
     * by then, and the Activity it started is returned.
     */
    private Intent splashLeadsTo() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreen() {
        TestServer.get();
        Intent next = splashLeadsTo();
        assertEquals(GuidanceActivity.class.getName(), next.getComponent().getClassName());

        // The guide is built from the splash's own Intent; it must have three pages, and the enter
        // button is tapped from the last one.
        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class, next).setup().get();
        ViewPager pages = guide.findViewById(R.id.guidance_vp);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        guide.findViewById(R.id.guidance_into).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Leaving the guide stores "guidance" as true, which is what lets a later launch skip it.
        assertEquals(true, MyApplition.prefs.get("guidance", false));
    }

    @Test
    public void guidedLaunchGoesStraightToTheMainScreen() {
        TestServer.get();
        // With the preference already true, the splash starts MainActivity directly.
        MyApplition.prefs.put("guidance", true);
        assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    @Test
    public void bottomBarSwitchesTheThreePagesAndBackWarnsBeforeLeaving() {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.main_vp);
        assertEquals(3, pages.getAdapter().getCount());
        // The tabs map to fixed pages: tab_mine to page 2 and tab_query to page 1.
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(2, pages.getCurrentItem());
        main.findViewById(R.id.tab_query).performClick();
        assertEquals(1, pages.getCurrentItem());

        // The first back only warns (a second one within 2 s ends the process, so it isn't pressed here).
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerMandatoryVersionShowsAnUpdateThatCannotBeDismissed() {
        // A version row with code 11 and mandatory 1 is added to the store before MainActivity
        // starts its version check.
        StubServer server = TestServer.get();
        JsonObject newer = Store.obj("version_code", 11, "version_name", "1.1", "version_desc", "修复问题",
                "file_path", server.baseUrl() + "app.apk", "mandatory", 1);
        synchronized (server.store) {
            server.store.all("versions").add(newer);
        }
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The check runs asynchronously, so the test waits until the newest dialog is an
            // UpdateDialog.
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("修复问题", ((TextView) update.findViewById(R.id.update_info)).getText().toString());
            // Being mandatory, the update hides its later button and cannot be cancelled.
            assertEquals(View.GONE, update.findViewById(R.id.update_later).getVisibility());
            assertFalse(shadowOf(update).isCancelable());
        } finally {
            // The extra version is removed even if an assertion fails, so later tests sharing the
            // server do not get the update dialog.
            synchronized (server.store) {
                server.store.all("versions").remove(newer);
            }
        }
    }
}
