/*
 * Tests PagingLoader, which fills a RecyclerView inside a SmartRefreshLayout from a
 * BaseRequestDialog. A refresh loads the first page, each load-more loads the next, and an empty
 * page ends loading more. An empty or failed refresh puts a status view in place of the list, and
 * tapping it retries. load builds a request that passes each parsed page, or null on failure, to
 * onRefreshData or onLoadMoreData according to the request type. It also builds an ItemBinder that
 * shows each song name and records clicks. Answers come from the server AppServerRule starts, and
 * await runs the main looper until they land.
 */
package app.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obmezo.app.tgsq.ui.entity.MusicInfo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.DataResponse;
import app.server.AppServer;
import app.server.AppServerRule;
import app.ui.base.BaseRequestDialog;
import app.ui.base2.ItemBinder;
import app.ui.base2.ItemHolder;
import app.ui.base2.LoadMode;
import c.a.a.a.http.HttpHelper;

@RunWith(RobolectricTestRunner.class)
public class PagingLoaderTest {
    @Rule
    public AppServerRule app = new AppServerRule();
    Activity activity;
    SmartRefreshLayout refresh;
    RecyclerView list;
    /**
     * The loader and the binder share this list: pages go into it and getItemCount reads its size.
     */
    List<MusicInfo> rows = new ArrayList<>();
    PagingLoader<MusicInfo> paging;
    /**
     * Stays -1 until a row is clicked.
     */
    int clicked = -1;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        refresh = new SmartRefreshLayout(activity);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setRefreshFooter(new ClassicsFooter(activity));
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        refresh.setRefreshContent(list);
        FrameLayout root = new FrameLayout(activity);
        root.addView(refresh);
        // Attaches the views to the activity so the list lays out the rows that the first test
        // reads with getChildAt.
        activity.setContentView(root);
    }

    /** AppServerRule.await, then 1 s more of the main looper's clock so the refresh animations finish. */
    void await(BooleanSupplier done) {
        AppServerRule.await(done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Sets up a loader like the app's lists: the request hands each page (null on error) to it. */
    void load(final String url, String deviceId) {
        final BaseRequestDialog request = new BaseRequestDialog(null, null) {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public void showToast(String message, String url) {
                // Keeps the base toast, then passes null so the loader treats the page as failed.
                super.showToast(message, url);
                if (requestType == LoadMode.RequestType.REFRESH) {
                    paging.onRefreshData(null);
                } else {
                    paging.onLoadMoreData(null);
                }
            }

            @Override
            public void onResponse(DataResponse response, String url) {
                // The page is the content array inside the answer's data, parsed into MusicInfo
                // rows.
                List<MusicInfo> page = JSON.parseArray(JSON.parseObject(response.getData()).getString("content"), MusicInfo.class);
                if (requestType == LoadMode.RequestType.REFRESH) {
                    paging.onRefreshData(page);
                } else {
                    paging.onLoadMoreData(page);
                }
            }
        };
        // Each test uses its own deviceId, so the server's per-device collect lists stay separate.
        request.params.put("deviceId", deviceId);
        paging = new PagingLoader<>(refresh, list, rows, new ItemBinder<MusicInfo>() {
            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }

            @Override
            public void onItemClick(View v, int pos) {
                clicked = pos;
            }

            @Override
            public void bindViewHolder(ItemHolder holder, MusicInfo data, int position, int payloadLength) {
                ((TextView) holder.itemView).setText(data.getSongName());
            }
        }, request);
        // Must run after paging is assigned, because the request's callbacks read that field.
        paging.setup();
    }

    @Test
    public void refreshAsksFirstPageAndLoadMoreTheNextUntilEmpty() {
        load("http://203.0.113.10:8081/app/billboard/queryBillboard.json", "d1");
        // The first page holds 10 rows.
        await(() -> rows.size() == 10);
        assertEquals(app.server.billboard.getJSONObject(0).getString("songName"), ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(2).performClick();
        assertEquals(2, clicked);
        // There is no status view while the list has rows.
        assertNull(paging.statusLayout.container.statusView);
        refresh.autoLoadMore();
        // With pages of 10 the list grows to 10, then 20, then 25 with the last 5, and a fourth
        // load-more brings no rows.
        await(() -> rows.size() == 20);
        assertEquals(app.server.billboard.getJSONObject(10).getString("songName"), rows.get(10).getSongName());
        refresh.autoLoadMore();
        await(() -> rows.size() == 25);
        refresh.autoLoadMore();
        // The row count no longer changes here, so the wait is on pageNo reaching 4 and loading
        // having finished.
        await(() -> paging.pageNo == 4 && !refresh.isLoading());
        assertEquals(25, rows.size());
        // autoLoadMore returns false once the empty page has ended loading more.
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void emptyRefreshShowsEmptyStatusAndATapRetries() {
        load("http://203.0.113.10:8081/app/collect/queryCollect.json", "d2");
        // Device d2 has no collects, so the refresh comes back empty and a status view appears.
        await(() -> paging.statusLayout.container.statusView != null);
        View empty = paging.statusLayout.container.statusView;
        assertEquals("暂无数据，点击重试", ((TextView) empty).getText().toString());
        // A song is added for d2 before the tap, so the retry finds one row and the status view
        // goes away.
        app.server.collectsOf("d2").add(AppServer.song(java.util.Collections.singletonMap("songName", "晴天")));
        empty.performClick();
        await(() -> rows.size() == 1);
        assertNull(paging.statusLayout.container.statusView);
    }

    @Test
    public void failedRefreshShowsFailureStatus() throws IOException {
        // Binding port 0 and closing the socket leaves a free port with nothing listening on it,
        // so requests to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            HttpHelper.server = "http://127.0.0.1:" + socket.getLocalPort();
        }
        load("http://203.0.113.10:8081/app/billboard/queryBillboard.json", "d3");
        await(() -> paging.statusLayout.container.statusView != null);
        assertEquals("加载失败，点击重试", ((TextView) paging.statusLayout.container.statusView).getText().toString());
        // A failed refresh shows both the failure status view and the network toast.
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutARefreshViewAnEmptyRefreshClearsTheList() {
        // The loader is built without a refresh layout; an empty refresh must still clear the one
        // stale row added below.
        refresh = null;
        rows.add(new MusicInfo());
        load("http://203.0.113.10:8081/app/collect/queryCollect.json", "d4");
        await(() -> rows.isEmpty());
    }
}
