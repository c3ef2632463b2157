/*
 * Adapts the RxJava Observer to a two-callback style: onNext inspects the envelope code and either
 * hands data to onSuccess or a message to onFailure, and onError turns a transport exception into
 * a message through ExceptionHandler. Code 300 also clears the stored login and opens
 * LoginActivity.
 */
package app.net.callback;

import android.content.Intent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.ObjectFileStorage;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.activity.LoginActivity;

//创建一个BaseObserver的抽象类
public abstract class BaseObserver<T> implements Observer<ApiResponse<T>> {
    public static final String observerTag = "BaseObserver";

    // 在retrofit请求成功后,父类统一将ApiResponse<T>中成功数据获取封装完成,回调给子类
    public abstract void onSuccess(T t);

    // retrofit请求失败后,回调给子类处理,如弹窗提示
    public abstract void onFailure(Throwable e, String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse<T> apiResponse) {
        // Only 200 counts as success; the data is passed on as it is, null included.
        if (apiResponse.getCode() == 200) {
            onSuccess(apiResponse.getData());
        } else if (apiResponse.getCode() == 300) {
            // onFailure runs before the stored login is cleared, so a subclass still sees the old
            // currentUser here.
            onFailure(null, apiResponse.getMsg());
            //删除保存的数据并跳转登录页
            MyApplition.prefs.put("logintype", false);
            MyApplition.currentUser = null;
            ObjectFileStorage.deleteFile(MyApplition.getAppContext(), "usermessage");
            Intent intent = new Intent(MyApplition.getAppContext(), LoginActivity.class);
            // Starting an activity from a context that is not an Activity requires this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplition.getAppContext().startActivity(intent);
        } else if (apiResponse.getCode() == 335) {
            onFailure(null, apiResponse.getMsg());
        } else if (apiResponse.getCode() == 361) {
            // The message becomes the text 361 followed by data as a string, e.g. data "x" gives
            // "361x" and null data gives "361null".
            onFailure(null, "361" + apiResponse.getData());
        } else if (apiResponse.getMsg() == null && apiResponse.getAccessToken() != null) {
            onFailure(null, apiResponse.getOpenid());
        } else {
            onFailure(null, apiResponse.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        String error_msg = ExceptionHandler.handleException(e);
        onFailure(e, error_msg);
    }

    @Override
    public void onComplete() {
    }
}
