/*
 * Clears every cookie in the shared WebView CookieManager.
 */
package app.session;

import android.webkit.CookieManager;

/**
 * Ends the web session of the app's web pages (bank binding, signing, agreements) by removing the
 * cookies the server set, so a restart comes back logged out there too.
 */
public class SessionCleaner {

    public static void clear() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        // Removal runs asynchronously with no callback; flush writes the cookie store to
        // persistent storage so the removal lasts.
        cookieManager.flush();
    }
}
