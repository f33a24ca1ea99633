package app.lorvovex.exception;

/**
 * A recognition answer that could not be used; code is the recognition status code.
 */
public class LorvoVexException extends Exception {

    /**
     * Kept apart from the message, so callers can branch on the status without parsing text.
     */
    public int code;

    public LorvoVexException(int code, String message) {
        super(message);
        this.code = code;
    }
}
