package c.a.a.a.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shell.host.ui.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class PageNavigatorTest {

    @Test
    public void fromAnActivityWithoutExtrasTheHostStartsInTheSameTask() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.startProxyActivity(activity, "d.d.a.a.e.detail.SettingActivity", null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("d.d.a.a.e.detail.SettingActivity", started.getStringExtra("className"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0);
    }
}
