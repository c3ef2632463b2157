/*
 * Sets up process-wide state when the application starts: the app context, a preferences store,
 * the user restored from the "usermessage" file, and the current city built from saved
 * preferences. It then loads the server environment and creates and registers the WeChat API
 * object in ShareConfig. Other classes read these public static fields directly.
 */
package com.example.jiajiale;

import app.util.ObjectFileStorage;
import app.util.PrefsStore;
import app.util.ServerConfig;
import app.util.ShareConfig;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.example.jiajiale.bean.CityDataBean;
import com.example.jiajiale.bean.UserBean;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApplition extends Application {

    private static Context appContext;
    public static PrefsStore prefs;//参数存储
    public static UserBean currentUser;
    public static CityDataBean currentCity;//记录当前城市信息

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        MultiDex.install(this);//MultiDex分包
        // Replaces the VM policy with one built with no checks or penalties enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        prefs = new PrefsStore(appContext, "appmessage");
        currentUser = (UserBean) ObjectFileStorage.readObject(this, "usermessage");
        String cityname = prefs.get("cityname", "").toString().trim();
        // Stored values are cast to int, and a missing key gives -1.
        int cityid = (int) prefs.get("cityid", -1);
        int citytype = (int) prefs.get("citytype", -1);
        String localcityname = prefs.get("localcityname", "").toString().trim();
        // A blank saved city name selects the fixed default city and ignores any stored id, type
        // or local name.
        if (TextUtils.isEmpty(cityname)) {
            currentCity = new CityDataBean("西安市", 501, 1, "");
        } else {
            currentCity = new CityDataBean(cityname, cityid, citytype, localcityname);
        }

        ServerConfig.loadEnvironment();
        ShareConfig.wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), "WECHAT_APP_ID", true);
        ShareConfig.wxApi.registerApp("WECHAT_APP_ID");
    }
}
