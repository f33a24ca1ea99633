/*
 * Robolectric tests of CustomAlertDialog's two buttons. The dialog is built with a positive
 * listener that records the dialog and button code it receives. Confirm must call that listener
 * and leave the dialog showing; cancel must dismiss it without calling the listener.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomAlertDialogTest {
    final List<Object> clicks = new ArrayList<>();
    CustomAlertDialog dialog;

    @Before
    public void createAndShow() {
        // setup() takes the activity through create, start and resume, so the dialog has a live
        // window to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new CustomAlertDialog.Builder(activity).setTitle("提示").setMessage("m")
                .setPositiveButton("立即开启", (d, which) -> {
                    clicks.add(d);
                    clicks.add(which);
                }).create();
        // findViewById answers before show, so create has already set the content view and put the
        // positive text on confirm_btn.
        assertEquals("立即开启", ((TextView) dialog.findViewById(R.id.confirm_btn)).getText().toString());
        dialog.show();
        // Runs the queued main-thread work so that showing has finished before each test clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmReachesThePositiveListener() {
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertSame(dialog, clicks.get(0));
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicks.get(1));
        // Confirm does not dismiss the dialog by itself.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancelDismisses() {
        dialog.findViewById(R.id.cancel_btn).performClick();
        // Lets any posted dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(clicks.isEmpty());
    }
}
