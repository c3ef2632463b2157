/*
 * Exercises PrefsStore's typed put and get: the type of the default value chooses how a key is
 * read back. A type outside the handled ones is stored as its text.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefsStoreTest {
    @Test
    public void defaultTypePicksGetterAndUnlistedTypesAreStoredAsText() {
        PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication(), "t");
        prefs.put("n", 3);
        prefs.put("b", true);
        prefs.put("d", 2.5d);
        // An int default reads the value stored by put(3) back as an int.
        assertEquals(3, prefs.get("n", 0));
        assertEquals(true, prefs.get("b", false));
        // A double is saved as the text "2.5"; a null default then reads it back as that String.
        assertEquals("2.5", prefs.get("d", null));
        // A missing key returns the default itself, here null.
        assertNull(prefs.get("missing", null));
        prefs.remove("n");
        assertFalse(prefs.contains("n"));
    }
}
