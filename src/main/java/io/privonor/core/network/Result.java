package io.privonor.core.network;

import java.util.List;
import java.util.Map;

/**
 * The outcome of a {@link PrivonorNetwork} call: the status code (or one of the client's own error
 * codes), the response body on success, the error otherwise, and the response headers.
 */
public class Result {

    private final int code;
    private final String response;
    private final HttpStatusException errorResponse;
    private final Map<String, List<String>> headers;

    public Result(int code, String response, HttpStatusException errorResponse, Map<String, List<String>> headers) {
        this.code = code;
        this.response = response;
        this.errorResponse = errorResponse;
        this.headers = headers;
    }

    public Result(int code, String response, HttpStatusException errorResponse) {
        this(code, response, errorResponse, null);
    }

    public int getCode() {
        return code;
    }

    /** A 2xx code with no error. */
    public boolean isSuccessful() {
        return errorResponse == null && NetworkUtils.isSuccessful(code);
    }

    /** The response body; null on error and for downloads. */
    public String getResponse() {
        return response;
    }

    public HttpStatusException getErrorResponse() {
        return errorResponse;
    }

    /** The response headers; null when no connection was made. */
    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
