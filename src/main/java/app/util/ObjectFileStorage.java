/*
 * Serialises objects with Java object streams into files under getFilesDir, one file per name;
 * saveObject and readObject pair up by name, and the caller casts what readObject returns.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps one Serializable object per name in a file of the app's private storage (the logged-in
 * user under "usermessage", cached lists under their own names).
 */
public class ObjectFileStorage {

    /**
     * Writes object under name, replacing what was saved there before. A write that fails is
     * printed and leaves no file behind.
     */
    public static void saveObject(Context context, Serializable object, String name) {
        // MODE_PRIVATE truncates any earlier file, so the old object is gone once writing begins.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the partial file keeps readObject from meeting half a stream.
            context.deleteFile(name);
        }
    }

    /**
     * The object saved under name, or null when nothing readable is saved there.
     */
    public static Object readObject(Context context, String name) {
        if (!fileExists(context, name)) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            // Also reached when the class has changed since saving, which surfaces as an
            // IOException.
            return null;
        }
    }

    public static boolean fileExists(Context context, String name) {
        // The same directory that openFileOutput writes to.
        return new File(context.getFilesDir(), name).exists();
    }

    public static boolean deleteFile(Context context, String name) {
        return context.deleteFile(name);
    }
}
