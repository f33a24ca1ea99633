package c.a.a.a.http;

import android.content.Context;
import android.os.Handler;

import app.data.DataResponse;
import b.b.k.AppHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qb.ad.sdk.R;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's requests with okhttp: headers as request headers, params as a form POST. Every
 * request goes to the app server named by the setting {@link #server} (scheme, host and port),
 * keeping the path the request names.
 */
public class HttpHelper {
    public static HttpHelper instance;
    /**
     * client and handler are not set here, and executeHttp needs both before its first call.
     */
    public static OkHttpClient client;
    public static Handler handler;
    /**
     * The app server's base URL, e.g. http://127.0.0.1:8081. configure reads it from the string
     * resource app_server when it is not set yet; tests set it directly.
     */
    public static String server;

    public static void configure(Context context) {
        // Falls back to the application context; if that is null too, the local default is used.
        if (context == null) {
            context = AppHelper.appContext;
        }
        // Only the first value sticks, so a server that is already set, for example by a test, is
        // kept.
        if (server == null) {
            server = context != null ? context.getString(R.string.app_server) : "http://127.0.0.1:8081";
        }
    }

    /** The url with the scheme, host and port of the app server setting. */
    public static HttpUrl toServer(String url) {
        if (server == null) {
            configure(null);
        }
        HttpUrl base = HttpUrl.get(server);
        // Only scheme, host and port are replaced; path and query stay. HttpUrl.get throws
        // IllegalArgumentException when url or server is not a valid http(s) URL.
        return HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public Call executeHttp(String url, Map<String, String> headers, Map<String, Object> params,
                            final HttpListener listener, final String tag) {
        Request.Builder builder = new Request.Builder().url(toServer(url));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Each value is sent as String.valueOf, so a null value becomes the text "null".
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        // Always a POST, even with no params, which sends an empty form.
        Call call = client.newCall(builder.post(form.build()).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Every outcome reaches the listener through handler, on that handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e, tag);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status = response.code();
                // Read on okhttp's thread. string() consumes the body, so it can be read only
                // once.
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Errors thrown while reading the answer reach onError like a failed
                        // connection.
                        DataResponse dataResponse = new DataResponse();
                        try {
                            // Non-2xx answers go to onError before any parsing, never to
                            // onFailure.
                            if (status < 200 || status > 299) {
                                throw new IOException("HTTP " + status);
                            }
                            JSONObject json = JSON.parseObject(body);
                            // getIntValue gives 0 when code is missing, so an answer without code
                            // counts as success.
                            dataResponse.code = json.getIntValue("code");
                            dataResponse.message = json.getString("message");
                            dataResponse.data = json.getString("data");
                        } catch (Exception e) {
                            listener.onError(e, tag);
                            return;
                        }
                        if (dataResponse.code == 0) {
                            listener.onResponse(dataResponse, tag);
                        } else {
                            listener.onFailure(dataResponse, tag);
                        }
                    }
                });
            }
        });
        return call;
    }
}
