/*
 * An OkHttp interceptor that reads the saved token anew on every request, so a login or logout
 * takes effect on the next call.
 */
package app.net.callback;

import com.example.jiajiale.MyApplition;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the login token that LoginActivity saved under "token" with every request, in the
 * "token" header, so the server knows the user. Before login nothing is added.
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Surrounding spaces are trimmed, so a blank token adds nothing.
        String token = MyApplition.prefs.get("token", "").toString().trim();
        if (!token.isEmpty()) {
            // header replaces any token header the request already had.
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
