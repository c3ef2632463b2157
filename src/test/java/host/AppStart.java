/*
 * Runs the app as a scripted session, not as assertions. follow keeps its own back stack of Screen
 * entries built from Robolectric controllers. At each step it lets the main looper settle and then
 * handles the first thing that happened. An exit starts a new process, a start aimed at WeChat is
 * parked in weChat, any other start pushes a screen, and a finished top screen is popped. Failing
 * all of these, it saves the screen and runs the next action through act. find, windows and
 * collect locate views across the activity's window and the windows over it, and save draws all of
 * them into one PNG.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import app.util.ServerConfig;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric (the host, not a test): launches the manifest's launcher
 * activity and follows each activity that the app starts as Android does (the covered one pauses and
 * stops; when the top one finishes, the one beneath restarts, hears its result and resumes). It saves a
 * PNG of every screen it reaches in target/screens, with the dialogs and popups over it, and prints each
 * toast's text beside the screen it came over. -Dstart.clicks="..." lists what a user does, in turn,
 * one after each screen settles:
 * "name" taps the view of that id on screen (windows over the activity first; scrolled into sight),
 * "name=text" types into that field ("name=sms:13900000009" the last code the stand-in server sent to
 * that phone: the phone's SMS inbox), "name!" presses the keyboard's action key in that field,
 * "name>2" swipes that ViewPager to page 2, "name#3" taps row 3 of that list ("name#3/inner" the view
 * inner inside it), "name^" pulls that refresh layout down to refresh and "name+" up to load more,
 * "wheel#1=5月" turns wheel 1 of the picker on top to the item showing that text (or to that index),
 * "wheel!" taps the picker's confirm, "back" presses the device's back key, "restart" closes the app and
 * starts it again from its icon (a new process with what the app saved), "photos=2" answers the
 * gallery's picker on screen with two plain pictures (cropped, where it crops), and "wechat=alice" answers the sign-in request
 * the app sent to WeChat as the WeChat app would for the WeChat user alice (the WeChat app is
 * installed as a package signed as the WeChat SDK checks). The device's camera takes a plain picture.
 * When the app ends its process to start afresh, it is started again with what it saved.
 * The device has its shared storage; the permissions the app asks for are granted, as a user would grant them. The server address comes
 * from the app's own setting (-Dbase.url, -Dwx.url, see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = AppStart.DeviceCamera.class)
public class AppStart {
    /**
     * Numbers the PNG files, so the screenshots sort in the order they were taken.
     */
    private int shot;
    /**
     * Counts pictured picks across the whole run; it names each file and sets its hue, so no two
     * picks look alike.
     */
    private int photos;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every permission in the manifest is granted up front, so a runtime request never waits
        // on a prompt.
        String[] asked = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest asks for none.
        if (asked != null) shadowOf(app).grantPermissions(asked);
        // The device's shared storage, which a phone always has.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        installWeChat(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The app may end its process (System.exit) to start afresh: that ends the app, not this run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Thrown instead of exiting, so the JVM that runs the test survives and follow can
                // start the app again.
                throw new AppEnded();
            }
        });
        try {
            follow(app, launch);
        } finally {
            // Removed even when follow fails, so code that runs later in the same JVM can exit
            // normally.
            System.setSecurityManager(null);
        }
    }

    /** What System.exit throws while the app runs here. */
    private static class AppEnded extends SecurityException {
    }

    /** One activity of the back stack: its controller, the intent that started it and its caller's request code. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        /**
         * Result deliveries held until this screen restarts, so onActivityResult runs between
         * restart and resume, as on Android.
         */
        final java.util.List<Runnable> results = new java.util.ArrayList<>();
        /**
         * True while another screen covers this one, so closeFinished neither pauses nor stops it
         * a second time.
         */
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * The back stack, bottom first. top() reads its last entry and fails on an empty stack, so
     * callers check isEmpty first.
     */
    private final java.util.List<Screen> stack = new java.util.ArrayList<>();
    private int toastsSeen;
    /**
     * File name of the last saved screenshot, used to tag the lines printed for toasts, WeChat and
     * wheels.
     */
    private String lastScreen = "";
    /** The app's request that waits in the WeChat app's stand-in, or null. */
    private Intent weChat;

    private Screen top() {
        return stack.get(stack.size() - 1);
    }

    private void follow(Application app, Intent launch) throws Exception {
        // -1 marks a start that expects no result, as a launch from the icon does.
        open(launch, -1);
        // Actions are separated by commas, so a text typed by an action cannot contain a comma.
        String[] clicks = System.getProperty("start.clicks", "").split(",");
        int next = 0;
        // Capped at 400 steps, so an app that keeps starting screens cannot keep the run going.
        // The loop also ends when the last screen closes.
        for (int step = 0; step < 400 && !stack.isEmpty(); step++) {
            // Six rounds of 150 ms sleep plus looper idling give background requests about a
            // second to post their answers before the step looks at the screen.
            for (int wait = 0; wait < 6; wait++) {
                // Requests run on RxJava's io threads in real time; their results come back here.
                Thread.sleep(150);
                try {
                    // The app's exit surfaces here because its code runs on the main looper while
                    // the looper idles.
                    ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
                } catch (AppEnded ended) {
                    // The next start: the Application runs anew with what the app saved, then what it started.
                    ShadowActivity.IntentForResult again = shadowOf(top().activity()).getNextStartedActivityForResult();
                    startAgain(app, again != null ? again.intent : launch);
                }
            }
            // Robolectric keeps each start in two lists: the one read here and the one that is cleared.
            ShadowActivity.IntentForResult started = shadowOf(top().activity()).getNextStartedActivityForResult();
            shadowOf(app).getNextStartedActivity();
            // A start aimed at WeChat's package names no activity of this app and cannot be built,
            // so it is held rather than pushed.
            if (started != null && started.intent.getComponent() != null && MMessageActV2.MM_ENTRY_PACKAGE_NAME.equals(started.intent.getComponent().getPackageName())) {
                // The request goes to the WeChat app's stand-in and waits there for "wechat=NAME".
                weChat = started.intent;
                System.out.println("wechat: " + lastScreen + ": a request waits in WeChat");
                continue;
            }
            if (started != null) {
                Screen below = top();
                // Same order as on Android: the caller pauses, the new screen is created and
                // shown, then the caller's surfaces go and it stops.
                below.controller.pause();
                open(started.intent, started.requestCode);
                surfaces(below.activity().getWindow().getDecorView(), false);
                below.controller.stop();
                below.stopped = true;
                // open has already saved the new screen; the next step lets it settle before it
                // acts or saves again.
                continue;
            }
            if (top().activity().isFinishing()) {
                closeFinished();
                continue;
            }
            // Only a settled screen, with no start or finish pending, is saved and receives the
            // next action.
            save(top().activity());
            // The run ends once the actions run out, with the last screen saved.
            if (next >= clicks.length || clicks[next].isEmpty()) break;
            act(app, clicks[next++].trim());
        }
    }

    /** A new process: the Application runs anew with what the app saved, then the activity that starts it. */
    private void startAgain(Application app, Intent intent) throws Exception {
        // Starts queued by the old process belong to it and are dropped together with its screens.
        shadowOf(app).clearNextStartedActivities();
        stack.clear();
        weChat = null;
        // onCreate runs again on the same Application object, as a fresh process would. The old
        // screens are cleared from the stack without being destroyed.
        app.onCreate();
        open(intent, -1);
    }

    /**
     * The finished activities on top go, as on Android: the top one pauses, the one beneath it restarts,
     * hears the result it asked for (onActivityResult) and resumes, then the finished one stops and is destroyed.
     */
    private void closeFinished() {
        // Loops because a screen beneath may have finished too, as when one screen starts the next
        // and finishes itself. All finished screens go in one pass.
        while (!stack.isEmpty() && top().activity().isFinishing()) {
            Screen done = stack.remove(stack.size() - 1);
            if (!done.stopped) done.controller.pause();
            // A request code of -1 means no result was asked for, so none is delivered.
            if (!stack.isEmpty() && done.requestCode >= 0) {
                Activity caller = top().activity();
                int code = shadowOf(done.activity()).getResultCode();
                Intent data = shadowOf(done.activity()).getResultIntent();
                // The result is read now, while the finished activity still holds it, and
                // delivered only when the caller restarts.
                top().results.add(() -> shadowOf(caller).receiveResult(done.intent, code, data));
            }
            // Only a caller that is not finishing itself is restarted; a finishing caller is
            // popped in the next pass of the loop.
            if (!stack.isEmpty() && !top().activity().isFinishing()) {
                Screen back = top();
                back.controller.restart();
                for (Runnable result : back.results) result.run();
                back.results.clear();
                // topActivityResumed(true) tells the activity that it is the top resumed one, as
                // the system does after a resume.
                back.controller.resume().topActivityResumed(true);
                surfaces(back.activity().getWindow().getDecorView(), true);
                back.stopped = false;
            }
            // A screen that was already stopped under another one is not stopped again.
            if (!done.stopped) {
                surfaces(done.activity().getWindow().getDecorView(), false);
                done.controller.stop();
            }
            done.controller.destroy();
        }
    }

    /** One thing the user does (see the class comment). */
    private void act(Application app, String command) throws Exception {
        if (command.equals("back")) {
            // The device's back key goes to the window on top: a popup, a dialog, else the activity.
            java.util.List<View> windows = windows(top().activity());
            View window = windows.get(windows.size() - 1);
            // Both down and up are sent, because the back key acts when it is released.
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        if (command.equals("restart")) {
            // The user closes the app and starts it again from its icon.
            startAgain(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            return;
        }
        if (command.startsWith("photos=")) {
            pick(Integer.parseInt(command.substring(7)));
            return;
        }
        if (command.startsWith("wheel#") || command.equals("wheel!")) {
            wheel(command);
            return;
        }
        // The command is split at the first operator character only, so what follows may contain
        // any of them. For example, "code=a+b" gives "code" and "a+b".
        String[] action = command.split("[>=#!^+]", 2);
        // wechat is handled before find because it names no view.
        if (action[0].equals("wechat") && command.contains("=")) {
            answerWeChat(app, action[1]);
            return;
        }
        View view = find(app, action[0]);
        // As a user scrolls to what he taps or types into, the screen scrolls it into sight.
        if (view != null) view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // The order of these checks sets precedence. A text view with '=' is typed into before
        // '#', pull or page are tried, so those reach only other views or commands without '='.
        if (view instanceof android.widget.TextView && command.contains("=")) {
            ((android.widget.TextView) view).setText(action[1].startsWith("sms:") ? smsInbox(action[1].substring(4)) : action[1]);
        } else if (view instanceof android.widget.TextView && command.endsWith("!")) {
            ((android.widget.TextView) view).onEditorAction(((android.widget.TextView) view).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        } else if (command.contains("#")) {
            // "list#3" taps row 3; "list#3/view" taps that view inside row 3.
            String[] row = action[1].split("/", 2);
            int position = Integer.parseInt(row[0]);
            View item = row(view, position);
            if (item == null) return;
            if (row.length > 1) {
                View inside = item.findViewById(app.getResources().getIdentifier(row[1], "id", app.getPackageName()));
                if (inside != null) inside.performClick();
            } else if (view instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
                // AdapterView rows go through performItemClick, so the list's item listener fires;
                // a plain click on the row view would not reach it.
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
            } else {
                item.performClick();
            }
        } else if (view != null && (command.endsWith("^") || command.endsWith("+"))) {
            // -1 drags down to refresh and 1 drags up to load more, matching the sign used by
            // canScrollVertically.
            pull(view, command.endsWith("^") ? -1 : 1);
        } else if (view instanceof androidx.viewpager.widget.ViewPager && action.length > 1) {
            ((androidx.viewpager.widget.ViewPager) view).setCurrentItem(Integer.parseInt(action[1]));
        } else if (view != null) {
            view.performClick();
        }
    }

    /**
     * Stand-in for the phone's SMS inbox: the last code the stand-in server sent to the phone, read from
     * its inbox view at the app's own server setting.
     */
    private static String smsInbox(String phone) throws Exception {
        // The code is read over HTTP from the address the app itself is configured with, so the
        // script and the app always use one server.
        return standIn(ServerConfig.baseUrl, "/stand-in/sms-inbox?phone=" + phone);
    }

    /**
     * Stand-in for the WeChat app installed on the phone: a package that carries the certificate the
     * WeChat SDK checks before it sends a request (WXApiImplComm reads the package's signatures).
     */
    private static void installWeChat(Application app) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = MMessageActV2.MM_ENTRY_PACKAGE_NAME;
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        // The signature string is read by reflection from the SDK's class, so the installed
        // package carries exactly what the SDK compares against.
        weChat.signatures = new Signature[] {new Signature((String) ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(AppStart.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /**
     * Stand-in for the WeChat app's side of a sign-in: the WeChat user grants the waiting SendAuth
     * request, WeChat's server (the stand-in at the app's wx.url setting) gives a one-time code, and
     * WeChat answers the app with it through the SDK's own channel, to the app's WXEntryActivity.
     */
    private void answerWeChat(Application app, String user) throws Exception {
        // BaseReq.toBundle keeps the request's type under this key; 1 is a sign-in (SendAuth).
        if (weChat == null || weChat.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_SENDAUTH) {
            System.out.println("wechat: " + lastScreen + ": no sign-in request waits in WeChat");
            return;
        }
        // The answer repeats the request's transaction and state, so the app can match it to the
        // sign-in it sent.
        SendAuth.Req request = new SendAuth.Req(weChat.getExtras());
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.transaction = request.transaction;
        answer.state = request.state;
        answer.code = standIn(ServerConfig.wxBaseUrl, "/stand-in/wechat-grant?user=" + java.net.URLEncoder.encode(user, "UTF-8"));
        android.os.Bundle bundle = new android.os.Bundle();
        answer.toBundle(bundle);
        // Put into the bundle alongside the answer, as messages from the WeChat app carry it.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = weChat.getStringExtra(ConstantsAPI.APP_PACKAGE);
        args.bundle = bundle;
        args.content = weChat.getStringExtra(ConstantsAPI.CONTENT).replace("weixin://sendreq", "weixin://sendresp");
        // Cleared before sending, so the same request cannot be answered twice.
        weChat = null;
        System.out.println("wechat: " + lastScreen + ": " + user + " signs in, WeChat answers the app: " + MMessageActV2.send(app, args));
    }

    /** The data of a stand-in server path's answer ({code, msg, data}); a refusal ends the run with its msg. */
    private static String standIn(String base, String path) throws Exception {
        // Trailing slashes are stripped from the base, because the path starts with its own; a
        // base ending in '/' or '//' loses them all.
        java.net.URL url = new java.net.URL(base.replaceAll("/+$", "") + path);
        try (java.io.InputStream in = url.openStream()) {
            com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(
                    new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            // Any code other than 200 throws and ends the run with the server's msg, since the
            // actions that follow would depend on this data.
            if (answer.get("code").getAsInt() != 200) throw new IllegalStateException(path + ": " + answer.get("msg").getAsString());
            return answer.get("data").getAsString();
        }
    }

    /**
     * "wheel#N=VALUE" turns wheel N of the picker on top (its NumberPickers, in order) a step at a time
     * to the item that shows VALUE, else to item VALUE, tapping the item next to the middle as a user
     * does; "wheel!" taps the picker's confirm, the last tappable text of its bar.
     */
    private void wheel(String command) {
        java.util.List<View> windows = windows(top().activity());
        java.util.List<View> wheels = new java.util.ArrayList<>();
        // Windows are searched topmost first, and the search stops at the first window that holds
        // any NumberPicker. A picker dialog therefore hides pickers on the screen beneath it.
        for (int i = windows.size() - 1; i >= 0 && wheels.isEmpty(); i--) {
            collect(windows.get(i), view -> view instanceof android.widget.NumberPicker, wheels);
            if (wheels.isEmpty()) continue;
            if (command.equals("wheel!")) {
                java.util.List<View> texts = new java.util.ArrayList<>();
                // The confirm is taken as the last clickable TextView outside the wheels in that
                // window. The parent test excludes each NumberPicker's own text field.
                collect(windows.get(i), view -> view instanceof android.widget.TextView && view.isClickable()
                        && !(view.getParent() instanceof android.widget.NumberPicker), texts);
                if (!texts.isEmpty()) texts.get(texts.size() - 1).performClick();
                return;
            }
        }
        if (wheels.isEmpty()) {
            System.out.println("wheel: " + lastScreen + ": no picker is on screen");
            return;
        }
        // For example, "wheel#1=5" gives wheel index 1 and value "5".
        String[] turn = command.substring("wheel#".length()).split("=", 2);
        int index = Integer.parseInt(turn[0]);
        // An index beyond the wheels found, or a command with no "=VALUE", does nothing.
        if (index >= wheels.size() || turn.length < 2) return;
        android.widget.NumberPicker wheel = (android.widget.NumberPicker) wheels.get(index);
        for (int step = 0; step < 400; step++) {
            String[] shown = wheel.getDisplayedValues();
            // A matching displayed value wins. Only when no item shows the text is a number taken
            // as an offset from the wheel's minimum.
            int item = shown == null ? -1 : java.util.Arrays.asList(shown).indexOf(turn[1]);
            // Text that no item shows and that is not a number cannot be reached, so the turn
            // stops with a message.
            if (item < 0 && !turn[1].matches("\\d+")) {
                System.out.println("wheel: " + lastScreen + ": no item shows " + turn[1] + " in " + java.util.Arrays.toString(shown));
                return;
            }
            // For example, with minimum 1, a value shown at item 3 gives target 4; with no
            // displayed values, "7" gives target 8.
            int target = wheel.getMinValue() + (item >= 0 ? item : Integer.parseInt(turn[1]));
            // The turn ends once the target is reached; a target above the maximum is left alone.
            if (target == wheel.getValue() || target > wheel.getMaxValue()) return;
            // A tap on the item below the middle steps the wheel to the next item, above it to the one before.
            int before = wheel.getValue();
            // A tap at five-sixths of the height hits the item below the middle, and one at a
            // sixth hits the item above. A wheel 300 high is tapped at y 250 or y 50.
            float y = target > before ? wheel.getHeight() * 5 / 6f : wheel.getHeight() / 6f;
            gesture(wheel, y, y, 0);
            // The wheel scrolls to its new item in frames; each one moves it on (computeScroll).
            for (int frame = 0; frame < 80; frame++) {
                // 80 frames of 16 ms, 1280 ms in all, let the wheel's scroll animation finish
                // before the value is read.
                ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
                wheel.computeScroll();
            }
            // A tap that moved nothing means the wheel cannot go further, so the loop stops
            // instead of tapping up to 400 times.
            if (wheel.getValue() == before) return;
        }
    }

    /**
     * A finger's drag over the refresh layout: down (-1) pulls from its top part to its bottom part,
     * up (1) the other way. While its content can still scroll that way the drag scrolls it, as a
     * user's would, and the user drags again; the drag that starts at the content's end pulls.
     */
    private static void pull(View layout, int direction) {
        // Up to 40 drags, as a user keeps dragging while the list still scrolls.
        for (int drag = 0; drag < 40; drag++) {
            boolean scrolls = false;
            if (layout instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) layout;
                // The list counts as scrollable if any child can still scroll that way; a drag
                // then only scrolls it and another drag is needed.
                for (int i = 0; i < group.getChildCount(); i++) scrolls |= group.getChildAt(i).canScrollVertically(direction);
            }
            // The drag spans the middle three quarters of the layout. For height 800 it runs from
            // y 100 to y 700 when pulling down, and the reverse when pulling up.
            float top = layout.getHeight() / 8f, bottom = layout.getHeight() * 7 / 8f;
            gesture(layout, direction < 0 ? top : bottom, direction < 0 ? bottom : top, 20);
            // A second of looper time lets a refresh or load begin, and the scroll settle, before
            // the next check.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            // scrolls was measured before this drag, so the drag that began at the content's end
            // is the last one.
            if (!scrolls) return;
        }
    }

    /** A touch at the view's middle column: down at fromY, moves in steps, up at toY (a tap when they are equal). */
    private static void gesture(View view, float fromY, float toY, int moves) {
        long down = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= moves; i++) {
            // The moves are spread evenly, 16 ms apart. With 20 moves from y 100 to y 700, each
            // step is 30 px.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 16L * i, android.view.MotionEvent.ACTION_MOVE,
                    x, fromY + (toY - fromY) * i / moves, 0));
        }
        // With no moves, the up comes at the same place and time as the down, which makes a tap.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 16L * moves, android.view.MotionEvent.ACTION_UP, x, toY, 0));
    }

    /**
     * Stands in for the phone's gallery, where the picker (PictureSelector's activity, on top) finds no photos:
     * the user picks N plain pictures, written to the app's cache dir. The picker answers as its own result does
     * (PictureSelector.putIntentResult): the earlier picks it kept checked and the new ones, up to its limit, with
     * the cut and compressed paths it fills when it crops and compresses (the picture stands in for those copies).
     */
    private void pick(int count) throws Exception {
        Activity picker = top().activity();
        // Acts only when the picture selector's activity is on top; otherwise the command is
        // ignored.
        if (!(picker instanceof com.luck.picture.lib.PictureBaseActivity)) return;
        com.luck.picture.lib.config.PictureSelectionConfig config = com.luck.picture.lib.config.PictureSelectionConfig.getInstance();
        java.util.List<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        // In single mode the earlier picks are not kept, since the new pick replaces them.
        if (config.selectionMode != com.luck.picture.lib.config.PictureConfig.SINGLE && config.selectionMedias != null) {
            picked.addAll(config.selectionMedias);
        }
        // Stops at maxSelectNum, counting the picks already kept. With a limit of 9 and 8 kept,
        // "photos=2" adds only one.
        for (int i = 0; i < count && picked.size() < config.maxSelectNum; i++) {
            File file = new File(picker.getCacheDir(), "IMG_" + (++photos) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The hue steps 67 degrees per picture, so picture 1 has hue 67, picture 2 hue
                // 134, and consecutive pictures differ.
                out.write(picture(640, 480, android.graphics.Color.HSVToColor(new float[]{photos * 67 % 360, 0.5f, 0.9f})));
            }
            // 640 by 480 matches the bitmap written above, and the last argument is the file's
            // time in seconds.
            com.luck.picture.lib.entity.LocalMedia media = com.luck.picture.lib.entity.LocalMedia.parseLocalMedia(photos,
                    file.getPath(), file.getPath(), file.getName(), "Camera", 0, config.chooseMode, "image/jpeg",
                    640, 480, file.length(), 0, file.lastModified() / 1000);
            if (config.enableCrop) {
                media.setCut(true);
                // The crop and compress paths point to the file itself, as if cropping and
                // compressing had left it unchanged.
                media.setCutPath(file.getPath());
            }
            if (config.isCompress) {
                media.setCompressed(true);
                media.setCompressPath(file.getPath());
            }
            picked.add(media);
        }
        // The picker sets its result and finishes, so the next step of follow pops it and hands
        // the result to the screen that asked.
        picker.setResult(Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(picked));
        picker.finish();
    }

    /** A plain picture: one colour, as JPEG. */
    private static byte[] picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Stands in for the device's camera, whose shot Robolectric's camera hands back as an empty JPEG: the shot is
     * a plain picture of the camera's picture size, handed to the callback later on the main looper, as a device's is.
     */
    @org.robolectric.annotation.Implements(android.hardware.Camera.class)
    public static class DeviceCamera extends org.robolectric.shadows.ShadowCamera {
        @org.robolectric.annotation.RealObject
        private android.hardware.Camera camera;

        @org.robolectric.annotation.Implementation
        @Override
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter, android.hardware.Camera.PictureCallback raw,
                                   android.hardware.Camera.PictureCallback jpeg) {
            // The picture size is read before posting, from the camera's current parameters.
            android.hardware.Camera.Size size = getParameters().getPictureSize();
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                // The shadow's own takePicture runs for the shutter and raw callbacks; jpeg is
                // passed as null so that its empty JPEG never reaches the app.
                super.takePicture(shutter, raw, null);
                if (jpeg != null) jpeg.onPictureTaken(picture(size.width, size.height, 0xFF8FA3B8), camera);
            });
        }
    }

    /** The surfaces of the window's SurfaceViews come when it shows and go when it hides, as on Android. */
    private static void surfaces(View view, boolean shown) {
        if (view instanceof android.view.SurfaceView) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) view).getFakeSurfaceHolder();
            // Copied before iterating, since a callback may add or remove callbacks on the holder.
            for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(holder.getCallbacks())) {
                if (shown) callback.surfaceCreated(holder);
                else callback.surfaceDestroyed(holder);
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) surfaces(group.getChildAt(i), shown);
        }
    }

    /** Row N of a RecyclerView or of a ListView / ExpandableListView, brought on screen. */
    private static View row(View list, int position) {
        if (list instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView recycler = (androidx.recyclerview.widget.RecyclerView) list;
            recycler.scrollToPosition(position);
            // A manual layout makes the scroll take effect now, so the row's holder exists when it
            // is looked up.
            relayout(recycler.getRootView());
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            // Null when the row is still not laid out, as past the adapter's end; act then does
            // nothing.
            return holder == null ? null : holder.itemView;
        }
        if (list instanceof android.widget.AbsListView) {
            android.widget.AbsListView rows = (android.widget.AbsListView) list;
            rows.setSelection(position);
            relayout(rows.getRootView());
            // An AbsListView's children are only its visible rows, so the index is offset by the
            // first visible position. Row 12 with first visible 10 is child 2.
            return rows.getChildAt(position - rows.getFirstVisiblePosition());
        }
        return null;
    }

    private static void relayout(View root) {
        // Measured exactly at the root's current size, so the layout pass keeps the window's
        // bounds as they are.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /**
     * The view of that id that the user sees: the windows over the activity (popups, dialogs) first, the
     * topmost first; of views that share the id (pages of a ViewPager), the one on screen.
     */
    private View find(Application app, String name) {
        // getIdentifier returns 0 for an unknown name. Views without an id carry NO_ID, -1, so
        // they do not match, and the action then finds nothing.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        java.util.List<View> windows = windows(top().activity());
        View offScreen = null;
        for (int i = windows.size() - 1; i >= 0; i--) {
            java.util.List<View> found = new java.util.ArrayList<>();
            collect(windows.get(i), view -> view.getId() == id, found);
            for (View view : found) {
                // A shown view with some visible area wins at once. The first shown but off-screen
                // view, such as one on a ViewPager page out of sight, is kept as the fallback.
                if (view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) return view;
                if (offScreen == null && view.isShown()) offScreen = view;
            }
        }
        return offScreen;
    }

    private static void collect(View view, java.util.function.Predicate<View> match, java.util.List<View> found) {
        if (match.test(view)) found.add(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), match, found);
        }
    }

    /** The activity's window, then the windows shown over it (dialogs, popups), in the order they came. */
    @SuppressWarnings("unchecked")
    private static java.util.List<View> windows(Activity activity) {
        java.util.List<View> windows = new java.util.ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        windows.add(decor);
        // WindowManagerGlobal is a hidden class, so it is loaded and its mViews list is read by
        // reflection; that list holds the root view of every window added.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                AppStart.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        // Copied so that windows added or removed during the loop do not break the iteration.
        for (View view : new java.util.ArrayList<>((java.util.List<View>) ReflectionHelpers.getField(global, "mViews"))) {
            // Only windows whose context unwraps to this activity are kept, so a dialog of a
            // screen beneath is not taken as one over the top.
            if (view != decor && view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE
                    && ownerOf(view.getContext()) == activity) {
                windows.add(view);
            }
        }
        return windows;
    }

    private static Activity ownerOf(android.content.Context context) {
        // Unwraps ContextWrapper layers, such as a dialog's themed context, down to the activity.
        // It returns null for a context that holds none.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void open(Intent intent, int requestCode) throws Exception {
        // The component's class name decides what to build, and the intent itself is passed on so
        // that the activity sees its extras.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, postCreate, resume and visible in one
        // call.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(new Screen(controller, intent, requestCode));
        surfaces(controller.get().getWindow().getDecorView(), true);
        // Half a second of main-looper time lets posted work and short animations run before the
        // first screenshot.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        save(controller.get());
    }

    private void save(Activity activity) throws Exception {
        java.util.List<View> windows = windows(activity);
        // 1080 by 1920 is the configured 360 by 640 dp screen at xxhdpi, which is three pixels per
        // dp.
        int w = 1080, h = 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            // Each window is laid out and placed as its layout params ask: the activity's fills the screen.
            android.view.ViewGroup.LayoutParams params = window.getLayoutParams();
            // A window without WindowManager params, such as the activity's decor, gets the
            // defaults, which match the parent both ways, so it fills the screen.
            android.view.WindowManager.LayoutParams at = params instanceof android.view.WindowManager.LayoutParams
                    ? (android.view.WindowManager.LayoutParams) params : new android.view.WindowManager.LayoutParams();
            window.measure(spec(at.width, w), spec(at.height, h));
            android.graphics.Rect place = new android.graphics.Rect();
            // Gravity and offsets place the window within the screen; for example, a centred
            // dialog 900 wide is drawn from x 90.
            android.view.Gravity.apply(at.gravity, window.getMeasuredWidth(), window.getMeasuredHeight(),
                    new android.graphics.Rect(0, 0, w, h), at.x, at.y, place);
            // The window is laid out at the origin and moved only by the canvas translation, so
            // its own coordinates stay at zero.
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            // State animations (a box being ticked) have run their course by the time a user looks.
            window.jumpDrawablesToCurrentState();
            canvas.save();
            canvas.translate(place.left, place.top);
            window.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names are numbered with two digits and carry the activity's class, so the files sort in
        // the order taken; past 99 the numbers simply grow a digit.
        lastScreen = String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, lastScreen))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + lastScreen);
        // Toasts are not drawn: each one's text is told beside the screen it came over.
        java.util.List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // toastsSeen carries over between saves, so each toast is printed once, beside the first
        // screen saved after it.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The toast's text is read by reflection from the field on its shadow.
            System.out.println("toast: " + lastScreen + ": " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
    }

    private static int spec(int size, int screen) {
        // An explicit size is exact. MATCH_PARENT gets the whole screen exactly, and WRAP_CONTENT
        // gets at most the screen, so a wrap-content dialog's height is AT_MOST 1920.
        if (size >= 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(screen, size == android.view.ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }
}
