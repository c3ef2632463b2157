/*
 * Shared setup for the wallet tests. Users are added straight to the StubServer's store and then
 * logged in through TestServer, so the app under test acts as that user. Every write to a user
 * object is made inside synchronized(server.store), the lock that guards the same tree on the
 * server side. The navigation helpers take the intent that an activity started and build the next
 * activity from it. submit fetches a bank HTML page and posts its form the way the page's button
 * would.
 */
package com.example.jiajiale.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.activity.BankHtmlActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.TestServer;

/** What the wallet tests share: new users in the stand-in server, the next screen, the bank's pages. */
final class WalletFixtures {
    /**
     * Seeds the phone counter from the clock so that separate runs against one server are unlikely
     * to reuse a phone. Multiplying by 100 keeps two different seeds at least 100 numbers apart.
     * The largest seed, 99,999,900, still fits in an int.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000) * 100);

    private WalletFixtures() {
    }

    /** A new user whose real name is verified, with that balance; logged in through the app. */
    static JsonObject newUser(double balance) {
        return login(create(balance));
    }

    /** A new user as above whose card the bank has bound, with that wallet password unless null. */
    static JsonObject boundUser(double balance, String walletPass) {
        JsonObject user = create(balance);
        synchronized (TestServer.get().store) {
            user.addProperty("bank_status", 2);
            user.addProperty("bank_account", "6222021234567890128");
            // The bank's phone is the login phone, so the codes meant for the bank go to a number
            // the tests can read.
            user.addProperty("bank_phone", Store.text(user, "phone"));
            user.add("bank", Store.obj("id", 1, "name", "工商银行"));
            if (walletPass != null) {
                user.getAsJsonObject("wallet").addProperty("pass", walletPass);
                // wallet_pass_status is set only together with a password, so a null argument
                // leaves the user without a wallet password.
                user.addProperty("wallet_pass_status", 1);
            }
        }
        return login(user);
    }

    /** A new user whose real name is verified, with that balance, not logged in yet. */
    static JsonObject create(double balance) {
        StubServer server = TestServer.get();
        // The counter is taken modulo 10^8 and padded to eight digits. For example, 123456789
        // gives 13923456789.
        String phone = String.format("139%08d", NEXT.incrementAndGet() % 100000000);
        synchronized (server.store) {
            // The object returned by add is the one the tests later change, so those changes are
            // seen by the server. The nickname takes the last four digits of the 11-digit phone.
            return server.store.add("users", Store.obj("phone", phone, "password", "pass1234", "nickname", "用户" + phone.substring(7),
                    "person_status", 2, "bank_status", 0, "wallet_pass_status", 0, "wallet", Store.obj("amount", balance, "commission", 0.0)));
        }
    }

    static JsonObject login(JsonObject user) {
        // Clears the app's cached user first, so the next screen loads the new user rather than
        // one left by an earlier login.
        MyApplition.currentUser = null;
        TestServer.login(Store.text(user, "phone"), "pass1234");
        return user;
    }

    static double balance(JsonObject user) {
        synchronized (TestServer.get().store) {
            return user.getAsJsonObject("wallet").get("amount").getAsDouble();
        }
    }

    /** Opens the screen the activity started last, as the app would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the intent, so this helper can take a given start only
        // once; tests that also need the intent peek at it first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
        }
        // The activity is built from the very intent that was started, so it sees the extras the
        // app put there.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        // The fragment is looked up under tag df and waited for, since it may be added only after
        // a request is answered.
        TestServer.waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentByTag("df")));
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag("df"));
    }

    /** The bank page that BankHtmlActivity shows, opened from the screen that started it. */
    static String bankPage(Activity from) {
        BankHtmlActivity html = next(from, BankHtmlActivity.class);
        // The page is not rendered; only the URL that the WebView was asked to load is returned,
        // for submit to fetch itself.
        return shadowOf(html.mWv).getLastLoadedUrl();
    }

    /** Fills the bank page's form with the fields (name, value pairs) and sends it as its button does; the bank's answer. */
    static JsonObject submit(String pageUrl, String... fields) throws Exception {
        URL page = new URL(pageUrl);
        String html = read(page.openStream());
        // One pattern finds the form's action and its hidden ticket. Without DOTALL, '.' does not
        // cross line breaks, so both must sit on one line of the HTML with the action first.
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"ticket\" value=\"(\\w+)\"").matcher(html);
        if (!form.find()) throw new AssertionError("no form in " + html);
        StringBuilder body = new StringBuilder("ticket=" + form.group(2));
        for (int i = 0; i < fields.length; i += 2) {
            // Every field given must appear in the page, so a test cannot post a field that the
            // form lacks.
            if (!html.contains("name=\"" + fields[i] + "\"")) throw new AssertionError("no field " + fields[i] + " in " + html);
            // fields alternates names and values. Only the values are URL-encoded, so a name must
            // already be safe in a form body.
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // The action is resolved against the page's URL, so a relative action posts back to the
        // same server.
        HttpURLConnection post = (HttpURLConnection) new URL(page, form.group(1)).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the response sends the request body written above; the answer must be a JSON
        // object, or parsing throws.
        return JsonParser.parseString(read(post.getInputStream())).getAsJsonObject();
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
