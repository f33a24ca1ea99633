/*
 * Hosts a BillboardFragment in a plain visible activity, waits until its first page of songs has
 * arrived from the test app server, then checks the list rows. The first row should show a rank
 * image. The fourth row should hide that image, show the number 4 and carry the server's fourth
 * song name.
 */
package d.d.a.a.e.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qb.ad.sdk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.server.AppServerRule;

@RunWith(RobolectricTestRunner.class)
public class BillboardFragmentTest {
    @Rule
    public AppServerRule app = new AppServerRule();

    @Test
    public void firstPageShowsRankIconsThenNumbers() throws InterruptedException {
        // Shown but not resumed: onResume asks MainActivity for its page.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().visible().get();
        BillboardFragment tab = new BillboardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Blocks until the fragment's musicList holds songs, so the assertions below run only
        // after the server has answered.
        AppServerRule.await(() -> !tab.musicList.isEmpty());
        // Running the main looper for a second lets the RecyclerView bind and lay out its rows, so
        // getChildAt(3) finds a fourth row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        View first = list.getChildAt(0);
        View fourth = list.getChildAt(3);
        assertEquals(R.mipmap.top_1_icon, shadowOf(first.findViewById(R.id.iv_itme_bangdan_top).getBackground()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, fourth.findViewById(R.id.iv_itme_bangdan_top).getVisibility());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.tv_itme_bangdan_top)).getText().toString());
        // Index 3 is the fourth billboard entry, which falls on page 1 because pages start at
        // index 0.
        assertEquals(app.server.billboard.getJSONObject(3).getString("songName"),
                ((TextView) fourth.findViewById(R.id.tv_item_bangdan_name)).getText().toString());
    }
}
