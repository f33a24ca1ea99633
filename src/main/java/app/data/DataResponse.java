package app.data;

/**
 * One answer of the app's server: {"code":0,"message":"...","data":{...}}; code 0 is success.
 */
public class DataResponse {
    /**
     * Defaults to 0, so a response that was never filled in reads as success.
     */
    public int code;
    public String message;
    /** The answer's data as JSON text. */
    public String data;

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
