/*
 * Reads display sizes from a Context's resources.
 */
package app.kit.core.util;

import android.content.Context;

/**
 * Screen measures for laying out list items.
 */
public class ScreenUtil {

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        // Follows the current orientation, so the value changes on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
