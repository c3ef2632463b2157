/*
 * Adds nothing to LoadingObserver but a constructor that takes the Context, for callers that
 * already hold one.
 */
package app.net.callback;

import android.content.Context;

/**
 * A LoadingObserver made from the screen's Context: it shows the loading dialog while the
 * request runs.
 */
public abstract class ContextCallback<T> extends LoadingObserver<T> {

    public ContextCallback(Context context) {
        super(context);
    }
}
