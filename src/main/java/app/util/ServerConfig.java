/*
 * Holds settings as static strings: at class load they hold only system properties, null where
 * none is set, and loadEnvironment fills them from the shipped properties file, with system
 * properties winning. Callers must read them after loadEnvironment.
 */
package app.util;

import android.util.Log;

import com.example.jiajiale.MyApplition;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The server addresses and build type. They come from assets/server.properties, which the app
 * ships; a system property of the same name overrides each of them, so a run or a test can point
 * the app at another server.
 */
public class ServerConfig {
    public static String baseUrl = System.getProperty("base.url");
    public static String wxBaseUrl = System.getProperty("wx.url");
    public static String wxSecret = System.getProperty("wx.secret");
    public static String buildType = System.getProperty("build.type");
    public static String appInfoPassword = System.getProperty("appinfo.password");

    /**
     * Reads the shipped setting; MyApplition calls it once it has its context, before any request.
     */
    public static void loadEnvironment() {
        Properties settings = new Properties();
        try (InputStream in = MyApplition.getAppContext().getAssets().open("server.properties")) {
            settings.load(in);
        } catch (IOException e) {
            // A missing or unreadable file is logged and leaves settings empty, so each value
            // falls back to its system property or to null.
            Log.w("ServerConfig", "server.properties not readable", e);
        }
        // getProperty with a default returns the system property when it is set, and the file's
        // value otherwise.
        baseUrl = System.getProperty("base.url", settings.getProperty("base.url"));
        wxBaseUrl = System.getProperty("wx.url", settings.getProperty("wx.url"));
        wxSecret = System.getProperty("wx.secret", settings.getProperty("wx.secret"));
        // The environment that AppMessActivity's switch saved wins over the setting.
        buildType = (String) MyApplition.prefs.get("isapptype", System.getProperty("build.type", settings.getProperty("build.type")));
        appInfoPassword = System.getProperty("appinfo.password", settings.getProperty("appinfo.password"));
    }
}
