/*
 * Extends BaseObserver with a loading dialog and a network check tied to the subscription.
 * onSubscribe keeps the Disposable and either shows a toast when no network is active or opens the
 * dialog; onComplete, onError and cancel each close it, and onError then passes the exception on
 * to the base message handling.
 */
package app.net.callback;

import app.common.core.dialog.LoadingDialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import io.reactivex.disposables.Disposable;

//带进度对话框的BaseObserver
public abstract class LoadingObserver<T> extends BaseObserver<T> {

    public boolean showLoading;
    public Context context;

    //进度弹框
    public LoadingDialog loadingDialog;

    public Disposable disposable;

    //showLoading 为 false 时不显示加载框
    public LoadingObserver(Context context, Boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    public LoadingObserver(Context context) {
        this(context, true);
    }

    //主动关闭请求
    public void cancel() {
        // Does nothing before onSubscribe has stored a Disposable or once the stream is already
        // disposed; otherwise it disposes the request and closes the dialog.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
                dismissLoading();
            }
        }
    }

    //结束时关闭dialog，request关闭
    @Override
    public void onComplete() {
        if (disposable.isDisposed()) {
            disposable.dispose();
        }
        dismissLoading();
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        if (disposable.isDisposed()) {
            disposable.dispose();
        }
        dismissLoading();
        super.onError(e);
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // No active network at all counts as unavailable; otherwise the network's own availability
        // decides.
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isAvailable();
    }

    //请求开始时打开dialog，并判断网络状态
    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (!isNetworkAvailable(context)) {
            Toast.makeText(context, "未连接网络", Toast.LENGTH_SHORT).show();
            if (d.isDisposed()) {
                d.dispose();
            }
        } else {
            // Creates the dialog at most once per observer and only when showLoading is true, so a
            // repeated onSubscribe does not stack a second dialog.
            if (loadingDialog == null && showLoading) {
                loadingDialog = new LoadingDialog(context, "加载中...");
                loadingDialog.show();
            }
        }
    }

    //关闭dialog
    public void dismissLoading() {
        // Dismisses only a dialog that was shown, then clears the field so a later onSubscribe can
        // create a fresh one.
        if (loadingDialog != null) {
            if (showLoading) {
                loadingDialog.dismiss();
            }
        }
        loadingDialog = null;
    }

}
