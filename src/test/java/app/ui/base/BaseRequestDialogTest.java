/*
 * Tests BaseRequestDialog against the server AppServerRule starts and two local failure cases. A
 * request made from an activity shows that activity's loading dialog until the answer arrives. A
 * failure answer toasts its message, a refused connection toasts a network failure, and a body
 * that is not JSON toasts a parse error. request builds a dialog whose onResponse stores the
 * answer in a field, so the failure tests can check that the field stays null. PageActivity is a
 * small BaseAppCompatActivity whose view model holds the loading dialog.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static app.server.AppServerRule.await;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import app.data.DataResponse;
import app.server.AppServerRule;
import app.ui.base2.BaseAppCompatActivity;
import app.ui.base2.LoadMode;
import app.ui.base2.Presenter;
import c.a.a.a.http.HttpHelper;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestDialogTest {
    /**
     * The refused and unreadable tests change only HttpHelper.server, so where this request
     * actually goes depends on that field.
     */
    static final String BILLBOARD = "http://203.0.113.10:8081/app/billboard/queryBillboard.json";

    @Rule
    public AppServerRule app = new AppServerRule();
    /**
     * Set by onResponse, and left null when a request fails.
     */
    DataResponse answer;

    public static class PageActivity extends BaseAppCompatActivity<Presenter> {
        @Override
        public int getLayoutId(Bundle savedInstanceState) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public Presenter createViewModel() {
            return new Presenter();
        }
    }

    /** A port nothing listens on. */
    public static int closedPort() throws IOException {
        // Binding port 0 picks a free port, and closing the socket when the try block ends leaves
        // that port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    BaseRequestDialog request(android.content.Context context, final String url) {
        return new BaseRequestDialog(context, null) {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public void onResponse(DataResponse response, String url) {
                answer = response;
            }
        };
    }

    @Test
    public void billboardRequestReturnsFirstPageBehindLoadingDialog() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        BaseRequestDialog billboard = request(activity, BILLBOARD);
        // Asks for the first page, which holds 10 songs.
        billboard.params.put("pageNo", 1);
        // loadData shows the loading dialog straight away, before any answer arrives.
        billboard.loadData();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The shown dialog must be the very one kept in the activity's view model.
        assertTrue(activity.getViewModel().loadingDialog == loading);
        await(() -> answer != null);
        JSONArray content = JSON.parseObject(answer.getData()).getJSONArray("content");
        assertEquals(10, content.size());
        assertEquals(app.server.billboard.getJSONObject(0).getString("songName"), content.getJSONObject(0).getString("songName"));
        // The dialog is dismissed once the answer has been handled.
        assertFalse(loading.isShowing());
    }

    @Test
    public void failureAnswerShowsItsMessage() {
        // With no context and NO_LOADING no dialog is shown; the query has no deviceId, so the
        // server answers with a failure whose message is toasted.
        request(null, "http://203.0.113.1:8081/app/user/queryTime.json").load(LoadMode.RequestType.NO_LOADING);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("缺少参数 deviceId", ShadowToast.getTextOfLatestToast());
        assertNull(answer);
    }

    @Test
    public void refusedConnectionShowsNetworkFailure() throws IOException {
        // Nothing listens on this port, so the connection is refused.
        HttpHelper.server = "http://127.0.0.1:" + closedPort();
        BaseRequestDialog billboard = request(null, BILLBOARD);
        billboard.params.put("pageNo", 1);
        billboard.load(LoadMode.RequestType.REFRESH);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        assertNull(answer);
    }

    @Test
    public void unreadableAnswerShowsParseError() throws IOException {
        // A plain JDK HttpServer on a free port answers every path with an HTML body and status
        // 200, so the failure comes from parsing rather than from the network.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html>not json</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        HttpHelper.server = "http://127.0.0.1:" + page.getAddress().getPort();
        request(null, BILLBOARD).load(LoadMode.RequestType.REFRESH);
        await(() -> ShadowToast.getLatestToast() != null);
        // Stops the server with no delay before the assertion.
        page.stop(0);
        assertEquals("解析错误", ShadowToast.getTextOfLatestToast());
    }
}
