/*
 * Round-trips a serializable list through ObjectFileStorage under one name. It shows that
 * fileExists, readObject and deleteFile agree on the file's presence, and that a missing file
 * reads back as null rather than throwing.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ObjectFileStorageTest {
    @Test
    public void savedObjectReadsBackUntilDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing has been saved yet, so reading returns null.
        assertNull(ObjectFileStorage.readObject(context, "homedata"));
        ObjectFileStorage.saveObject(context, new ArrayList<>(Arrays.asList("a", "b")), "homedata");
        assertTrue(ObjectFileStorage.fileExists(context, "homedata"));
        // The list read back is equal to the saved one, element for element.
        assertEquals(Arrays.asList("a", "b"), ObjectFileStorage.readObject(context, "homedata"));
        ObjectFileStorage.deleteFile(context, "homedata");
        assertFalse(ObjectFileStorage.fileExists(context, "homedata"));
        // After deleting, a read falls back to null just as it did before the first save.
        assertNull(ObjectFileStorage.readObject(context, "homedata"));
    }
}
