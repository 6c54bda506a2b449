package io.privonor.core.network;

/**
 * An HTTP error status, or one of the client's own error codes (700-703, -998), with the
 * server's error body when there is one.
 */
public class HttpStatusException extends Exception {

    private final int code;
    private final String errorBody;

    public HttpStatusException(String message, String errorBody, int code) {
        super(message);
        this.errorBody = errorBody;
        this.code = code;
    }

    public HttpStatusException(String message, Throwable cause, int code) {
        super(message, cause);
        this.errorBody = null;
        this.code = code;
    }

    public HttpStatusException(String message, int code) {
        this(message, (String) null, code);
    }

    public int getCode() {
        return code;
    }

    /** The body of the server's error answer; null when there was no answer. */
    public String getErrorBody() {
        return errorBody;
    }
}
