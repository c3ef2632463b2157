/*
 * Helpers shared by the account tests. newPhone and newUser make numbers and users unique within
 * the run by writing straight into the TestServer store. open builds a screen from an intent after
 * checking that the intent targets that screen. type, sendCode, toast and next let a test fill a
 * screen and read what it showed or started. Every store access sits in a synchronized block on
 * the store, so seeding never interleaves with other holders of that lock.
 */
package com.example.jiajiale.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.TestServer;

/** Shared steps of the account tests: new users, screens opened from the intents the app starts. */
final class Accounts {
    /**
     * Raised once per phone, so two numbers made in the same second still differ.
     */
    private static int count;

    private Accounts() {
    }

    /** A phone no other test uses. */
    static String newPhone() {
        // Eleven digits: 139, then the current epoch second mod 10000, then the counter. At a
        // second ending in 1234, the first call gives 13912340001.
        return String.format("139%04d%04d", (System.currentTimeMillis() / 1000) % 10000, ++count);
    }

    /** A user the stand-in server knows, as if registered before. */
    static String newUser(String password) {
        StubServer server = TestServer.get();
        String phone = newPhone();
        synchronized (server.store) {
            server.store.add("users", Store.obj("phone", phone, "password", password, "nickname", "新用户", "wxbind_status", 0));
        }
        return phone;
    }

    /**
     * Returns a deep copy, so later server changes do not show in the caller's object. get(0)
     * throws if no user has that phone.
     */
    static JsonObject serverUser(String phone) {
        StubServer server = TestServer.get();
        synchronized (server.store) {
            return server.store.where("users", user -> phone.equals(Store.text(user, "phone"))).get(0).deepCopy();
        }
    }

    /** The next screen the app started, from the activity or the application. */
    static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Each getNextStartedActivity call removes the intent from its queue, so a second call to
        // next returns the following start, or null.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // An intent with no component, or no intent at all, passes unchecked. One naming another
        // class fails the test with both class names.
        if (intent != null && intent.getComponent() != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + screen.getName());
        }
        // setup takes the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String toast() {
        // Text of the most recent toast in this test, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sends an SMS code to the phone with the screen's send button and returns the code sent. */
    static String sendCode(Activity screen, int phoneId, int buttonId, String phone) {
        type(screen, phoneId, phone);
        screen.findViewById(buttonId).performClick();
        // The code is read from the server's record of sent SMS codes, not from the screen, once
        // one exists for this phone.
        TestServer.waitFor(() -> TestServer.get().lastSmsCode(phone) != null);
        return TestServer.get().lastSmsCode(phone);
    }
}
