/*
 * Checks DeviceIdHelper with ANDROID_ID cleared. getId must return a 36-character id that stays
 * the same on a second call, and encrypt must give a fixed 32-digit lowercase hex digest for the
 * input "abc".
 */
package app.system;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import b.b.k.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdHelperTest {

    @Test
    public void idWithoutAndroidIdIsKeptAndHashedAsMd5() {
        AppHelper.appContext = RuntimeEnvironment.getApplication();
        // Clearing ANDROID_ID makes getId build its id without it.
        Settings.Secure.putString(AppHelper.appContext.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String id = DeviceIdHelper.getId();
        assertEquals(36, id.length());
        assertEquals(id, DeviceIdHelper.getId());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DeviceIdHelper.encrypt("abc"));
    }
}
