/*
 * Calls AppHelper.playMusic on a fresh activity and checks the channel dialog it shows. The dialog
 * has four channel rows. Tapping the second row copies "song - singer" to the clipboard, starts a
 * music app's loading activity and dismisses the dialog.
 */
package app.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obmezo.app.tgsq.ui.entity.MusicInfo;
import com.qb.ad.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import b.b.k.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class PlayChannelDialogTest {

    @Test
    public void channelTapCopiesTheSongAndStartsTheChannel() {
        // AppHelper keeps a static context, and Robolectric makes a new application for each test,
        // so the context is assigned again here before playMusic is called.
        AppHelper.appContext = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MusicInfo music = new MusicInfo();
        music.setSongName("晴天");
        music.setSinger("周杰伦");
        AppHelper.playMusic(activity, music);
        // Runs the work playMusic posted to the main looper, so the dialog and its RecyclerView
        // rows exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView channels = dialog.findViewById(R.id.rv_play_channel);
        assertEquals(4, channels.getChildCount());

        // Index 1 is the second row. The expected clipboard text joins the song name and singer
        // with " - ", giving "晴天 - 周杰伦" for the values set above.
        channels.getChildAt(1).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("晴天 - 周杰伦", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(new ComponentName("com.netease.cloudmusic", "com.netease.cloudmusic.activity.LoadingActivity"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        assertFalse(dialog.isShowing());
    }
}
