package app.net.callback;

/**
 * A BaseObserver with no dialog, for requests whose result the screen does not wait for.
 */
public abstract class ResultCallback<T> extends BaseObserver<T> {
}
