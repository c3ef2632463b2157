/*
 * Keeps one static manager holding a Context and the WXEntryActivity.AuthCallback to answer; the
 * callback stays set until it is replaced.
 */
package app.util;

import android.content.Context;

import com.example.jiajiale.wxapi.WXEntryActivity;

/**
 * Holds the screen that waits for a WeChat authorisation: the screen sets its callback, and
 * WXEntryActivity hands it the openid it gets for the code WeChat sends back.
 */
public class CallbackManager {
    private static CallbackManager instance;
    public Context context;
    public WXEntryActivity.AuthCallback callback;

    /**
     * The new manager replaces the one held before.
     */
    public CallbackManager(Context context) {
        this.context = context;
        // Every construction overwrites the shared instance, which getInstance then returns.
        instance = this;
    }

    public static CallbackManager getInstance(Context context) {
        if (instance == null) {
            // The context is kept only from the first call; later calls ignore theirs.
            new CallbackManager(context);
        }
        return instance;
    }

    public void setCallback(WXEntryActivity.AuthCallback callback) {
        this.callback = callback;
    }

    public WXEntryActivity.AuthCallback getCallback() {
        return callback;
    }
}
