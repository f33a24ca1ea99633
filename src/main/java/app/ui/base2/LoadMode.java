/*
 * Abstract request runner: a subclass names a URL and fills headers and params, and load or
 * loadData sends them through the shared HttpHelper, creating that helper on first use. Server
 * answers close the loading dialog and reach onResponse or onFailure. Transport and parse errors
 * also close it and are turned into an HttpException code and message passed to showToast. The
 * subclass must also be a BaseRequestDialog, since dismissLoading and onError cast this to it.
 */
package app.ui.base2;

import android.os.Handler;
import android.os.Looper;
import android.util.MalformedJsonException;

import c.a.a.a.http.HttpException;
import c.a.a.a.http.HttpHelper;
import c.a.a.a.http.HttpListener;
import app.ui.base.BaseRequestDialog;
import app.data.DataResponse;

import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public abstract class LoadMode<T> {
    public Map<String, String> headers = new HashMap<>();

    public Map<String, Object> params = new HashMap<>();

    /**
     * 加载模式
     */
    public RequestType requestType;

    public enum RequestType {
        REFRESH, LOAD_MORE, NO_LOADING
    }

    /**
     * The type is recorded in requestType; getUrl serves both as the request URL and as the tag
     * passed to request.
     */
    public void load(RequestType type) {
        request(type, getUrl());
    }

    public void loadData() {
        // Leaves requestType null; otherwise the same as load.
        request(null, getUrl());
    }

    public abstract String getUrl();

    public void onFinish() {
    }

    /** The server answered success. */
    public abstract void onResponse(DataResponse response, String url);

    /** The server answered, but not success. */
    public abstract void onFailure(DataResponse response, String url);

    /** Closes the blocking loading dialog once an answer arrives. */
    public void dismissLoading() {
        // The cast throws ClassCastException unless the subclass extends BaseRequestDialog; a null
        // loader simply skips dismissal.
        Presenter viewModel = ((BaseRequestDialog) this).loader;
        if (viewModel != null) {
            viewModel.dismissDialog();
        }
    }

    /**
     * The URL always comes from getUrl; the tag argument is only handed on to executeHttp.
     */
    public Call request(RequestType type, String tag) {
        this.requestType = type;
        // 首次请求时初始化 HttpHelper 单例
        if (HttpHelper.instance == null) {
            HttpHelper.instance = new HttpHelper();
            HttpHelper.client = new OkHttpClient();
            HttpHelper.handler = new Handler(Looper.getMainLooper());
            try {
                // A failure in configure is only printed; instance stays set, so later calls skip
                // this block and configure is not retried.
                HttpHelper.configure(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return HttpHelper.instance.executeHttp(getUrl(), headers, params, new HttpListener() {

            @Override
            public void onResponse(DataResponse response, String url) {
                dismissLoading();
                LoadMode.this.onResponse(response, url);
            }

            @Override
            public void onFailure(DataResponse response, String url) {
                dismissLoading();
                LoadMode.this.onFailure(response, url);
            }

            @Override
            public void onError(Throwable e, String url) {
                // Errors close the dialog inline and never call onResponse or onFailure.
                BaseRequestDialog requester = (BaseRequestDialog) LoadMode.this;
                Presenter viewModel = requester.loader;
                if (viewModel != null) {
                    viewModel.dismissDialog();
                }
                HttpException httpException;
                // Checked in order, first match wins: parse exceptions, including fastjson's and
                // Android's MalformedJsonException, give 1001. For example, a
                // SocketTimeoutException fails the first four tests and gets 1006 with the timeout
                // text, UnknownHostException shares 1006 with a different message, and anything
                // unmatched gets 1000.
                if (e instanceof JSONException || e instanceof com.alibaba.fastjson.JSONException
                        || e instanceof ParseException || e instanceof MalformedJsonException) {
                    httpException = new HttpException(e, 1001);
                    httpException.errorMessage = "解析错误";
                } else if (e instanceof ConnectException) {
                    httpException = new HttpException(e, 1002);
                    httpException.errorMessage = "网络连接失败";
                } else if (e instanceof SSLHandshakeException) {
                    httpException = new HttpException(e, 1005);
                    httpException.errorMessage = "证书验证失败";
                } else if (e instanceof ConnectTimeoutException) {
                    httpException = new HttpException(e, 1006);
                    httpException.errorMessage = "网络连接超时";
                } else if (e instanceof SocketTimeoutException) {
                    httpException = new HttpException(e, 1006);
                    httpException.errorMessage = "网络连接超时";
                } else if (e instanceof UnknownHostException) {
                    httpException = new HttpException(e, 1006);
                    httpException.errorMessage = "主机地址未知";
                } else if (e instanceof ProtocolException) {
                    httpException = new HttpException(e, 1006);
                    httpException.errorMessage = "网络异常，请重试";
                } else {
                    httpException = new HttpException(e, 1000);
                    httpException.errorMessage = "网络请求错误";
                }
                // The message shown is the text held in errorMessage, together with the url.
                requester.showToast(httpException.errorMessage, url);
            }
        }, tag);
    }

}
