package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric (the host, not a test): launches the manifest's launcher
 * activity, follows each activity that the app starts and saves a PNG of every screen it reaches
 * in target/screens. -Dstart.clicks="name,name>2,..." names view ids that are tapped in turn, as a
 * user would, one after each screen settles ("name>2" swipes the ViewPager of that id to page 2,
 * "name=text" types the text into that field, "name!" presses the keyboard's action key in that
 * field, "name#3" taps row 3 of that list).
 * Views of a dialog over the screen are tapped and shown too; when the app ends its process to
 * start afresh, it is started again with what it saved.
 * The permissions the app asks for are granted, as a user would grant them. The server address comes from the app's own setting
 * (-Dserver.url, see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shot;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) shadowOf(app).grantPermissions(asked);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The app may end its process (System.exit) to start afresh: that ends the app, not this run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new AppEnded();
            }
        });
        try {
            follow(app, launch);
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** What System.exit throws while the app runs here. */
    private static class AppEnded extends SecurityException {
    }

    private void follow(Application app, Intent launch) throws Exception {
        Activity current = open(launch);
        String[] clicks = System.getProperty("start.clicks", "").split(",");
        int next = 0;
        java.util.List<Activity> opened = new java.util.ArrayList<>();
        for (int step = 0; step < 400 && current != null; step++) {
            for (int wait = 0; wait < 6; wait++) {
                // Requests run on RxJava's io threads in real time; their results come back here.
                Thread.sleep(150);
                try {
                    ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
                } catch (AppEnded ended) {
                    // The next start: the Application runs anew with what the app saved, then what it started.
                    Intent again = shadowOf(current).getNextStartedActivity();
                    opened.clear();
                    app.onCreate();
                    current = open(again != null ? again : launch);
                }
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started == null) started = shadowOf(current).getNextStartedActivity();
            if (started != null) {
                opened.add(current);
                current = open(started);
                continue;
            }
            while (current.isFinishing() && !opened.isEmpty()) {
                current = opened.remove(opened.size() - 1);
            }
            save(current);
            if (next >= clicks.length || clicks[next].isEmpty()) break;
            String command = clicks[next++].trim();
            String[] action = command.split("[>=#!]", 2);
            int id = app.getResources().getIdentifier(action[0], "id", app.getPackageName());
            View view = current.findViewById(id);
            android.app.Dialog dialog = dialogOf(current);
            if (view == null && dialog != null) view = dialog.findViewById(id);
            if (view instanceof android.widget.TextView && command.contains("=")) {
                ((android.widget.TextView) view).setText(action[1]);
            } else if (view instanceof android.widget.TextView && command.endsWith("!")) {
                ((android.widget.TextView) view).onEditorAction(((android.widget.TextView) view).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
            } else if (view instanceof androidx.recyclerview.widget.RecyclerView && command.contains("#")) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder row = ((androidx.recyclerview.widget.RecyclerView) view)
                        .findViewHolderForAdapterPosition(Integer.parseInt(action[1]));
                if (row != null) row.itemView.performClick();
            } else if (view instanceof androidx.viewpager.widget.ViewPager && action.length > 1) {
                ((androidx.viewpager.widget.ViewPager) view).setCurrentItem(Integer.parseInt(action[1]));
            } else if (view != null) {
                view.performClick();
            }
        }
    }

    /** The dialog showing over the activity, if any: taps go to it and the screen shows it. */
    private static android.app.Dialog dialogOf(Activity activity) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity ? dialog : null;
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        save(activity);
        return activity;
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        android.app.Dialog dialog = dialogOf(activity);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            top.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            canvas.translate((w - top.getMeasuredWidth()) / 2f, (h - top.getMeasuredHeight()) / 2f);
            top.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name);
    }
}
