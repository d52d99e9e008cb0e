/*
 * Runs standalone checks of the SDK helpers under Robolectric. It covers DES with the project's
 * own Base64 codec, object storage and the stored GUID, session ids and signatures, the shared
 * error object that the ActionError factories rewrite, and UserInfo updates.
 */
package vovo.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vovo.sdk.base.ActionError;
import vovo.sdk.base.UserInfo;

/** The SDK utilities. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void desRoundTripsThroughTheProjectsBase64() throws Exception {
        String secret = EncryptUtils.encryptDES("hello 你好", "k3y!k3y!");
        assertEquals("hello 你好", EncryptUtils.decryptDES(secret, "k3y!k3y!"));
        // Lengths 0 to 5 cover every length mod 3, so the no-padding case and both padding cases
        // are compared with the JDK encoder. Bytes from 0xF0 upward also check how values with the
        // high bit set are handled.
        for (int n = 0; n < 6; n++) {
            byte[] bytes = new byte[n];
            java.util.Arrays.fill(bytes, (byte) (0xF0 + n));
            assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), new String(Base64.encode(bytes)));
        }
    }

    @Test
    public void storageKeepsObjectsAndTheGuid() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        HashMap<String, Integer> value = new HashMap<>();
        value.put("level", 7);
        LocalStorageUtils.writeObject(activity, "obj", value);
        assertEquals(value, LocalStorageUtils.readObject(activity, "obj"));

        // The first call stores the md5 of its seed. The second call, given another seed, must
        // return that stored value, so the GUID is created only once.
        String guid = LocalStorageUtils.retrieveOrCreateGuid(activity, "seed");
        assertEquals(DeviceUtils.md5("seed"), guid);
        assertEquals(guid, LocalStorageUtils.retrieveOrCreateGuid(activity, "other"));
    }

    @Test
    public void sessionIdsAndSignatures() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ContextUtils.initialize(activity, "42", "key");
        ContextUtils.clearSessionId();
        ContextUtils.setIsOffLineMode(true);
        ContextUtils.createSessionId();
        // The expected id is "a", then the app id 42 padded to 000042, then the Android id
        // left-padded with zeros to twelve characters, then digits. After startSession("7"), the
        // twelve-character middle becomes 000000000007.
        String device = String.format("%12s", DeviceUtils.getAndroidId(activity)).replace(' ', '0');
        assertTrue(ContextUtils.getSessionId().matches("a000042" + device + "\\d+"));

        ContextUtils.clearSessionId();
        ContextUtils.startSession("7");
        assertTrue(ContextUtils.getSessionId().matches("a000042000000000007\\d+"));
        assertEquals("02cc8f08398a4f3113b554e8105ebe4c", ContextUtils.makeSignature("a", "b", "c"));
    }

    @Test
    public void errorFactoriesRewriteTheUnspecificError() throws Exception {
        // errorCode is private, so it is read by reflection. Both factories return the same
        // ErrorUnspecific object with its code overwritten, first to 500 and then to 9999, while
        // LoginFailed keeps its own code.
        Field code = ActionError.class.getDeclaredField("errorCode");
        code.setAccessible(true);
        assertSame(ActionError.ErrorUnspecific, ActionError.createUnKonwError(500, "timeout"));
        assertEquals(500, code.get(ActionError.ErrorUnspecific));
        assertSame(ActionError.ErrorUnspecific, ActionError.createNewError("x"));
        assertEquals(9999, code.get(ActionError.ErrorUnspecific));
        assertEquals("x", ActionError.ErrorUnspecific.getErrorMsg());
        assertNotEquals(500, code.get(ActionError.LoginFailed));
    }

    @Test
    public void foregroundStateAndAccountUpdates() {
        assertFalse(ContextUtils.getIsAppInForeground());
        UserInfo user = new UserInfo();
        // Level and VIP level are passed in as ints and read back as strings, so 12 gives "12".
        user.update("google", "g1", "a@b.c", 12, 3, true);
        assertEquals("12", user.getLevel());
        assertEquals("3", user.getVipLevel());
        assertTrue(user.isPaidUser());
    }
}
