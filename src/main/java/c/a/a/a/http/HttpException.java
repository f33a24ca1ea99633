package c.a.a.a.http;

/**
 * A failed request: the error code and, in errorCode, the text shown for it.
 */
public class HttpException extends Exception {
    public int code;
    public String errorCode;

    public HttpException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }
}
