/*
 * Keeps one static WeChat API handle for the whole app and, on each call, builds the path of a
 * public pictures subfolder, creating it first when absent; callers append a file name straight
 * onto the returned path.
 */
package app.util;

import android.os.Environment;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;

/**
 * Shared settings of the app: the WeChat API object that MyApplition registers, and the folder
 * the picture screens save camera shots and compressed images to.
 */
public class ShareConfig {
    public static IWXAPI wxApi;

    /**
     * The image folder, made if missing, as a path ending in "/".
     */
    public static String getImageDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "jiajiale");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator;
    }
}
