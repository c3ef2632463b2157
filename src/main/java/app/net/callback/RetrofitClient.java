/*
 * Lazily builds and caches two ApiService instances with Retrofit, one for the main server and one
 * for the WeChat base URL, each on its own OkHttpClient. A getter first writes the shared static
 * baseUrl and then constructs a throwaway RetrofitClient whose buildRetrofit reads that field, so
 * the URL must be set before create runs. Both clients share the ApiPaths timeouts,
 * HttpInterceptor, Gson conversion and the RxJava 2 call adapter.
 */
package app.net.callback;

import app.api.ApiPaths;
import app.api.ApiService;
import app.util.ServerConfig;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static String baseUrl;
    public static ApiService apiService;
    public static ApiService wxApiService;
    public static final String retrofitTag = "RetrofitUtils";

    // apiService的获取
    public static ApiService getApiService() {
        // Double-checked locking on the class object, which getWxApiService locks as well, so the
        // two first builds run one after the other and cannot interleave their writes to baseUrl.
        if (apiService == null) {
            synchronized (RetrofitClient.class) {
                if (apiService == null) {
                    // Must come before createApiService, which reads baseUrl through
                    // buildRetrofit.
                    baseUrl = ApiPaths.sharedPrefix;
                    apiService = new RetrofitClient().createApiService();
                }
            }
        }
        return apiService;
    }

    // 微信接口apiService的获取
    public static ApiService getWxApiService() {
        if (wxApiService == null) {
            synchronized (RetrofitClient.class) {
                if (wxApiService == null) {
                    baseUrl = ServerConfig.wxBaseUrl;
                    wxApiService = new RetrofitClient().createWxApiService();
                }
            }
        }
        return wxApiService;
    }

    // 创建带20秒超时设置的OkHttpClient
    @NonNull
    private OkHttpClient createClient() {
        // Connect, read and write timeouts are each ApiPaths.timeoutSeconds, 20 seconds, and
        // HttpInterceptor is added to every call made by either service.
        return new OkHttpClient()
                .newBuilder()
                .connectTimeout(ApiPaths.timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(ApiPaths.timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(ApiPaths.timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(new HttpInterceptor())
                .retryOnConnectionFailure(true)
                .build();
    }

    public ApiService createApiService() {
        return buildRetrofit(createClient()).create(ApiService.class);
    }

    public ApiService createWxApiService() {
        // Identical to createApiService; only the baseUrl written beforehand by getWxApiService
        // tells the two services apart.
        return buildRetrofit(createClient()).create(ApiService.class);
    }

    @NonNull
    private Retrofit buildRetrofit(OkHttpClient client) {
        // Gson maps response JSON onto types such as ApiResponse, and the RxJava 2 adapter lets
        // ApiService methods return Rx types such as Observable.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
