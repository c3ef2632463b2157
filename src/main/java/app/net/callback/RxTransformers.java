/*
 * Supplies reusable Rx transformers that run upstream work on the io scheduler and deliver results
 * on the Android main thread, optionally ending the stream with an activity or fragment lifecycle.
 * lifecycleTransformer applies the thread switch and then bindUntilDestroy, which picks the
 * binding from the runtime type of the context.
 */
package app.net.callback;

import android.content.Context;

import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.RxActivity;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

public class RxTransformers {

    public static <T> ObservableTransformer<T, T> lifecycleTransformer(Context context) {
        return upstream -> {
            upstream = upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // When the context is none of the three Rx activity types, the stream is only
            // rescheduled and stays subscribed until it ends or is disposed.
            return bindUntilDestroy(context, upstream);
        };
    }

    public static <T> ObservableTransformer<T, T> fragmentLifecycleTransformer(RxFragment rxFragment) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxFragment.bindToLifecycle());
    }

    /**
     * For Flowable streams; applies only the thread switch, with no lifecycle binding.
     */
    public static <T> FlowableTransformer<T, T> ioMainTransformer() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    // 若context是Rx生命周期Activity，则在其销毁时解除订阅
    public static <T> ObservableSource<T> bindUntilDestroy(Context context, Observable<T> source) {

        // The first matching type wins, and each branch ends the stream only at DESTROY, so a
        // request started in onResume keeps running while the activity is paused or stopped.
        if (context instanceof RxActivity)
            return source.compose(((RxActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
        if (context instanceof RxFragmentActivity)
            return source.compose(((RxFragmentActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
        if (context instanceof RxAppCompatActivity)
            return source.compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
        return source;
    }
}
