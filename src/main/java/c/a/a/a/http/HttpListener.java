package c.a.a.a.http;

import app.data.DataResponse;

/**
 * Receives the outcome of one request on the main thread: a success answer, another answer, or a
 * thrown error (no answer, or one that could not be read).
 */
public abstract class HttpListener {
    public abstract void onResponse(DataResponse response, String url);

    /**
     * The answer was read but its code was not 0; message holds the server's text.
     */
    public abstract void onFailure(DataResponse response, String url);

    public abstract void onError(Throwable e, String url);
}
