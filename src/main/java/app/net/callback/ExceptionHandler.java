/*
 * Maps a request failure to a fixed user-facing message by exception type, with a generic message
 * for any other type.
 */
package app.net.callback;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a request's failure into the message BaseObserver hands to onFailure.
 */
public class ExceptionHandler {

    public static String handleException(Throwable e) {
        if (e instanceof HttpException) {
            // Only HTTP errors carry detail: a 500 response gives "服务器错误(500)".
            return "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // A host that cannot be resolved counts as a failed connection too.
            return "网络连接失败";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "请求失败";
    }
}
