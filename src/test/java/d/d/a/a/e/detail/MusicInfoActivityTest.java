/*
 * Follows one song through collecting, with AppServerRule serving each test. A collection tab is
 * made first and shows the empty status. The song page, opened through HostActivity, is marked
 * collected. A second page for the same song loads as already collected and opens the play channel
 * dialog. Resuming the tab reloads it with the song's row, and tapping that row opens the song
 * page again.
 */
package d.d.a.a.e.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static app.server.AppServerRule.await;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obmezo.app.tgsq.ui.entity.MusicInfo;
import com.qb.ad.sdk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.music.lib.core.page.collection.home.CollectionFragment;
import app.server.AppServerRule;
import app.ui.channel.PlayChannelDialog;
import shell.host.ui.HostActivity;
import status.view.StatusContainerView;

@RunWith(RobolectricTestRunner.class)
public class MusicInfoActivityTest {
    @Rule
    public AppServerRule app = new AppServerRule();

    /**
     * Puts the song as a Serializable under "music_info" and names MusicInfoActivity as the class
     * HostActivity shows.
     */
    static HostActivity open(MusicInfo music) {
        Bundle extras = new Bundle();
        extras.putSerializable("music_info", music);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).putExtras(extras)
                .putExtra("className", MusicInfoActivity.class.getName());
        return Robolectric.buildActivity(HostActivity.class, intent).setup().get();
    }

    @Test
    public void collectShowsCollectedOnTheSongPageAndInTheCollectionTab() {
        // The 收藏 tab is made before anything is collected: its first load shows the empty screen.
        ActivityController<FragmentActivity> main = Robolectric.buildActivity(FragmentActivity.class).setup();
        final CollectionFragment tab = new CollectionFragment();
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The tab paging loader's status container. Status 4 is the code AppTest maps to the empty
        // layout.
        final StatusContainerView status = tab.pagingLoader.statusLayout.container;
        await(() -> status.status == 4);
        assertEquals(4, status.status);

        MusicInfo music = new MusicInfo();
        music.setSongName("晴天");
        music.setSinger("周杰伦");
        final TextView label = open(music).findViewById(R.id.gct_discern_collect);
        // The label and the collect button sit in the same page, so the button is reached through
        // the label's root view.
        label.getRootView().findViewById(R.id.ll_discern_collection).performClick();
        await(() -> label.getText().toString().equals("已收藏"));
        assertEquals("已收藏", label.getText().toString());

        // A new page for the same song must show the collected state as it loads, so that state
        // outlives the first page.
        final TextView again = open(music).findViewById(R.id.gct_discern_collect);
        await(() -> again.getText().toString().equals("已收藏"));
        assertEquals("已收藏", again.getText().toString());
        again.getRootView().findViewById(R.id.ll_discern_musicPlay).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayChannelDialog);

        // Shown again, the tab reloads: the song's row, with no status screen over it.
        main.pause().resume();
        await(() -> tab.musicList.size() == 1);
        assertEquals("晴天", tab.musicList.get(0).getSongName());
        assertNull(status.statusView);
        ((RecyclerView) tab.getView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent row = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MusicInfoActivity.class.getName(), row.getStringExtra("className"));
        // Rows opened from the collection carry a MusicInfo whose type is 1.
        assertEquals(1, ((MusicInfo) row.getSerializableExtra("music_info")).getType());
    }
}
