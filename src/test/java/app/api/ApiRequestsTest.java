/*
 * Drives ApiRequests calls against TestServer from a Robolectric activity and reads each outcome
 * from a shared two-slot array. The first test chains SMS code, registration, a wrong and a right
 * password, then a token-authenticated request. The second checks that a token the server does not
 * know wipes the saved login.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.activity.LoginActivity;
import com.example.jiajiale.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import stubserver.StubServer;
import testsupport.TestServer;

/**
 * The API layer end to end: ApiRequests wrappers through Retrofit to the stand-in server, and
 * BaseObserver's handling of its codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    /**
     * Slot 0 holds what a success produced and slot 1 holds a failure's message. await returns as
     * soon as either is non-null, so a test must null the slots it reuses before the next call, or
     * await returns at once on the old value.
     */
    private final String[] result = new String[2];

    /**
     * read turns the success data into the string stored in slot 0, so a single observer shape
     * serves registration, login and user-info calls.
     */
    private <T> LoadingObserver<T> observer(Activity activity, java.util.function.Function<T, String> read) {
        return new LoadingObserver<T>(activity) {
            @Override
            public void onSuccess(T data) {
                result[0] = read.apply(data);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                result[1] = errorMsg;
            }
        };
    }

    private void await() {
        // TestServer.waitFor polls until the condition holds, since the answers arrive
        // asynchronously.
        TestServer.waitFor(() -> result[0] != null || result[1] != null);
    }

    @Test
    public void registeredUserLogsInAndIsServedByToken() {
        StubServer server = TestServer.get();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = "13911110001";
        ApiRequests.sendSmsCode(activity, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                result[0] = "sent";
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                result[1] = errorMsg;
            }
        }, phone);
        await();
        result[0] = null;
        // The code is read from the server's record of the SMS just sent, which is why sendSmsCode
        // must complete before registration.
        ApiRequests.registerUser(activity, observer(activity, o -> "registered"), "Lin", phone, "secret123", server.lastSmsCode(phone));
        await();
        assertEquals("registered", result[0]);

        result[0] = null;
        ApiRequests.loginWithPassword(activity, observer(activity, (UserBean u) -> u.getToken()), phone, "wrong-pass");
        await();
        // A refused password reaches only onFailure: slot 0 stays null and slot 1 gets a non-empty
        // message.
        assertNull(result[0]);
        assertEquals(true, result[1] != null && !result[1].isEmpty());

        // Slot 0 is already null, so clearing the old error makes await wait for this login's own
        // answer.
        result[1] = null;
        ApiRequests.loginWithPassword(activity, observer(activity, (UserBean u) -> u.getToken()), phone, "secret123");
        await();
        // With the token stored in prefs, the next request is authenticated as this user; the
        // returned phone proves it.
        MyApplition.prefs.put("token", result[0]);

        result[0] = null;
        ApiRequests.getUserInfo(activity, observer(activity, (UserBean u) -> u.getPhone()));
        await();
        assertEquals(phone, result[0]);
    }

    @Test
    public void unknownTokenClearsTheSavedLoginAndOpensLogin() {
        TestServer.get();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MyApplition.prefs.put("token", "no-such-token");
        MyApplition.prefs.put("logintype", true);
        MyApplition.currentUser = new UserBean();
        ApiRequests.getUserInfo(activity, observer(activity, (UserBean u) -> u.getPhone()));
        await();
        // The observer's handling of the server's answer resets logintype to false, clears
        // currentUser and starts LoginActivity, even though the caller's own observer only records
        // the message.
        assertFalse((Boolean) MyApplition.prefs.get("logintype", true));
        assertNull(MyApplition.currentUser);
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
