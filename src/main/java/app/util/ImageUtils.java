/*
 * Scales a picture to the share card's size, picks a type code from the picture's address and
 * compresses a picture to a byte budget.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Prepares the picture of a WeChat share card.
 */
public class ImageUtils {
    /**
     * Size of a share card's picture (5:4).
     */
    public static final int THUMB_WIDTH = 500;
    public static final int THUMB_HEIGHT = 400;

    /**
     * The picture scaled to the share card's size; null for no picture.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The size is fixed, so pictures of another aspect ratio are stretched; filtering smooths
        // the result.
        return Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, THUMB_HEIGHT, true);
    }

    /**
     * 0 for a PNG address, 1 for any other picture.
     */
    public static int getImageType(String url) {
        return url != null && url.toLowerCase().endsWith(".png") ? 0 : 1;
    }

    /**
     * The picture as JPEG bytes, at the highest quality (in steps of 10) that stays within maxKb
     * kilobytes, or at quality 10 when none does.
     */
    public static byte[] compressToBytes(Bitmap bitmap, long maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // E.g. maxKb 32 allows 32768 bytes; quality drops 100, 90 and so on, down to 10 at most,
        // so there are at most ten compressions.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            // reset empties the stream; otherwise each attempt would append to the last.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
