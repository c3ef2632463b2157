package com.example.jiajiale.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.MainActivity;
import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.GuidanceActivity;
import com.example.jiajiale.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testsupport.TestServer;

/** The start: splash, the first-launch guide, and the main screen with its three pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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

        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class, next).setup().get();
        ViewPager pages = guide.findViewById(R.id.guidance_vp);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        guide.findViewById(R.id.guidance_into).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, MyApplition.prefs.get("guidance", false));
    }

    @Test
    public void guidedLaunchGoesStraightToTheMainScreen() {
        TestServer.get();
        MyApplition.prefs.put("guidance", true);
        assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    @Test
    public void bottomBarSwitchesTheThreePagesAndBackWarnsBeforeLeaving() {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.main_vp);
        assertEquals(3, pages.getAdapter().getCount());
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(2, pages.getCurrentItem());
        main.findViewById(R.id.tab_query).performClick();
        assertEquals(1, pages.getCurrentItem());

        // The first back only warns (a second one within 2 s ends the process, so it isn't pressed here).
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
