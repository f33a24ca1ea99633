package d.d.a.a.e.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qb.ad.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import app.server.AppServer;
import b.b.k.t;
import c.a.a.a.http.HttpHelper;

@RunWith(RobolectricTestRunner.class)
public class BillboardFragmentTest {
    AppServer server;

    @Before
    public void setUp() throws IOException {
        t.v = RuntimeEnvironment.getApplication();
        server = AppServer.start(0);
        HttpHelper.server = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        HttpHelper.server = null;
    }

    @Test
    public void firstPageShowsRankIconsThenNumbers() throws InterruptedException {
        // Shown but not resumed: onResume asks MainActivity for its page.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().visible().get();
        BillboardFragment tab = new BillboardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        for (long end = System.currentTimeMillis() + 5000; tab.musicList.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        View first = list.getChildAt(0);
        View fourth = list.getChildAt(3);
        assertEquals(R.mipmap.top_1_icon, shadowOf(first.findViewById(R.id.iv_itme_bangdan_top).getBackground()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, fourth.findViewById(R.id.iv_itme_bangdan_top).getVisibility());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.tv_itme_bangdan_top)).getText().toString());
        assertEquals(server.billboard.getJSONObject(3).getString("songName"),
                ((TextView) fourth.findViewById(R.id.tv_item_bangdan_name)).getText().toString());
    }
}
