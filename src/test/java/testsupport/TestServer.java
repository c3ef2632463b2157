/*
 * Starts one StubServer lazily for the whole JVM and points the app's ServerConfig at it through
 * the base.url and wx.url system properties. A test counts as new when Robolectric's application
 * differs from the one get() saw last; only then are stale main-thread answers drained and queued
 * activity starts dropped. waitFor pumps the main looper between polls so that io-thread callbacks
 * run on the test thread. login and newUser build on get() and waitFor, and newUser writes the
 * account into the server's store before logging in.
 */
package testsupport;

import android.widget.EditText;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.util.AppUtils;
import app.util.ServerConfig;
import stubserver.StubServer;

/**
 * Shared by the tests: one stand-in server on a free loopback port for the whole run (the app
 * finds it through ServerConfig's base.url setting), a wait that runs the main looper while
 * requests run on RxJava's io threads, and a login through the app's own LoginActivity.
 */
public final class TestServer {
    /**
     * Started once and kept for the whole run; every access goes through the synchronized get().
     */
    private static StubServer server;
    /**
     * Seeded from the clock so separate runs differ. With millis ending in 123456, the seed is
     * 13600000000 + 123456*100 = 13612345600 and the first number handed out is 13612345601. The
     * offset never passes 99999900, so numbers stay eleven digits starting with 136.
     */
    private static final java.util.concurrent.atomic.AtomicLong PHONES =
            new java.util.concurrent.atomic.AtomicLong(13600000000L + System.currentTimeMillis() % 1000000 * 100);
    /**
     * The application the last get() saw; a different instance means a new test has begun.
     */
    private static Object testApp;

    private TestServer() {
    }

    /** Call first in each test that reaches the server, before any request is made. */
    public static synchronized StubServer get() {
        if (server == null) {
            server = new StubServer();
            try {
                server.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("base.url", server.baseUrl());
            System.setProperty("wx.url", server.baseUrl());
        }
        // Runs on every call, after the properties are set, so the app's config points at this
        // server in each test.
        ServerConfig.loadEnvironment();
        if (testApp != RuntimeEnvironment.getApplication()) {
            // A new test: answers to an earlier test's requests may still be on their way to the
            // main thread. Let them land now and forget what they started.
            testApp = RuntimeEnvironment.getApplication();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        }
        // The click guard's last time is static and outlives a test, while each test's clock
        // starts anew: forget it, so a test's first tap isn't taken for a double tap.
        AppUtils.lastClickTime = 0;
        return server;
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each poll runs whatever io-thread callbacks have posted to the main looper, then
            // sleeps 20 ms; the deadline is ten seconds.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass runs tasks posted by the callback that made done true.
        ShadowLooper.idleMainLooper();
    }

    /** Logs in with a password through LoginActivity, as a user would, and forgets what it started. */
    public static void login(String phone, String password) {
        get();
        // Cleared first so the wait below can't pass on a user left by an earlier login with the
        // same phone.
        MyApplition.currentUser = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_bottom).performClick();
        waitFor(() -> MyApplition.currentUser != null && phone.equals(MyApplition.currentUser.getPhone()));
        // The login opens MainActivity; tests look at what their own screens start.
        org.robolectric.Shadows.shadowOf(login.getApplication()).clearNextStartedActivities();
    }

    /** A phone number no other test of this run uses. */
    public static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** A new user (password pass1234) added to the server and logged in through the app; its id. */
    public static long newUser(String nickname) {
        StubServer server = get();
        String phone = newPhone();
        long id;
        // The store is locked around the insert, and the new record's id is read from what add
        // returns.
        synchronized (server.store) {
            id = stubserver.Store.num(server.store.add("users",
                    stubserver.Store.obj("phone", phone, "password", "pass1234", "nickname", nickname)), "id");
        }
        // The login comes after the insert, so the server already holds the account it checks.
        login(phone, "pass1234");
        return id;
    }
}
