package c.a.a.a.http;

/**
 * A failed request: the error code and, in errorMessage, the text shown for it.
 */
public class HttpException extends Exception {
    public int code;
    /**
     * The constructor does not set it, so it stays null until a caller fills it in.
     */
    public String errorMessage;

    public HttpException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }
}
