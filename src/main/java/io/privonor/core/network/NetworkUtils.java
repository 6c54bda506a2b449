package io.privonor.core.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Contains some Http Utility methods.
 */
class NetworkUtils {

    static final String TAG = "PrivonorNetwork";

    private NetworkUtils() {
    }

    /**
     * Writes the request body into the {@link HttpURLConnection}, gzipped if requested, when the request has one.
     * @param httpRequest {@link HttpRequest}
     * @param connection {@link HttpURLConnection}
     * @throws IOException {@link IOException}
     */
    public static void addBodyToConnection(HttpRequest httpRequest, HttpURLConnection connection) throws IOException {
        if (httpRequest.hasBody()) {
            DataOutputStream out = null;
            try {
                // Output must be enabled before getOutputStream is called.
                connection.setDoOutput(true);
                if (httpRequest.isGzip())
                    out = new DataOutputStream(new GZIPOutputStream(connection.getOutputStream()));
                else
                    out = new DataOutputStream(connection.getOutputStream());
                out.write(httpRequest.body.getBytes(StandardCharsets.UTF_8));
                out.flush();
            }finally {
                // Closing the wrapper also closes the GZIPOutputStream, which writes the gzip
                // trailer. Without the close, the compressed body is incomplete.
                closeQuietly(out);
            }
        }
    }

    /**
     * Sets the headers into the {@link HttpURLConnection}
     * @param httpRequest {@link HttpRequest}
     * @param connection {@link HttpURLConnection}
     */
    public static void addHeadersToConnection(HttpRequest httpRequest, HttpURLConnection connection) {
        // headers must be non-null. An empty map sets no headers.
        for (Map.Entry<String, String> header : httpRequest.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    /**
     * Do the streams close operation after using them.
     * @param closeable {@link Closeable}
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Unable to close the stream", e);
        }
    }

    /**
     * Generates the {@link String} of an {@link HttpRequest} url. An Http uri must start with "http" and can contain
     * URL Encoded query params.
     * @param httpRequest {@link HttpRequest}
     * @return the url {@link String}
     * @throws HttpStatusException {@link HttpStatusException}
     */
    public static String getUrl(HttpRequest httpRequest) throws HttpStatusException {
        // A prefix check only, so both "http" and "https" pass. Any other endpoint throws 700.
        if (httpRequest.endpoint.startsWith("http")) {
            StringBuilder url = new StringBuilder();
            url.append(httpRequest.endpoint);
            if (httpRequest.hasQueryParams()) {
                int index = 0;
                for (Map.Entry<String, String> queryParam : httpRequest.queryParams.entrySet()) {
                    try {
                        if (index == 0) url.append("?");
                        else url.append("&");
                        url.append(String.format("%s=%s", queryParam.getKey(), URLEncoder.encode(queryParam.getValue(), "UTF-8")));
                        index++;
                    } catch (UnsupportedEncodingException e) {
                        Log.e(TAG, "Unable to encode params");
                    }
                }
            }
            return url.toString();
        }
        throw new HttpStatusException("There is no HOST for the provided url: " + httpRequest.endpoint, 700);
    }

    /**
     * Converts a {@link InputStream} into {@link String}
     * @param inputStream {@link InputStream}, the input stream of the {@link HttpURLConnection}.
     * @return {@link String}
     * @throws IOException {@link IOException}
     */
    public static String toString(InputStream inputStream) throws IOException {
        // Error streams may be null; the caller then gets "" instead of an exception.
        if (inputStream == null) return "";
        BufferedReader reader = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Uses the platform default charset. The body is read whole, line terminators included.
            reader = new BufferedReader(new InputStreamReader(inputStream));
            char[] buffer = new char[8192];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                stringBuilder.append(buffer, 0, read);
            }
            return stringBuilder.toString();
        } finally {
            closeQuietly(reader);
            closeQuietly(inputStream);
        }
    }

    /**
     * Checks if it's a success code response
     * @param code int, the response code
     * @return true if it's a success code, false if no.
     */
    public static boolean isSuccessful(int code){
        // Any 2xx counts, e.g. 204 is successful and 304 is not.
        return code >= 200 && code < 300;
    }

    /**
     * Request logging hook; does nothing.
     */
    public static void logRequest(final HttpRequest request) {
    }

    /**
     * Logs one response. If the URL cannot be rebuilt, it logs the raw endpoint. The body is
     * logged only on success, and the error message only when an error is present.
     */
    public static void logResponse(final HttpRequest request, final Result result) {
        try {
            Log.i(NetworkUtils.TAG, "Response: " + request.method + " " + NetworkUtils.getUrl(request));
        } catch (HttpStatusException e) {
            Log.i(NetworkUtils.TAG, "Response: " + request.method + " " + request.endpoint);
        }

        Log.i(NetworkUtils.TAG, "with code: " +result.getCode());
        if (result.isSuccessful()) {
            Log.i(NetworkUtils.TAG, "Response: " +result.getResponse());
        }
        else {
            final Throwable errorResponse = result.getErrorResponse();
            if (errorResponse != null) {
                Log.i(NetworkUtils.TAG, "Error Response: " + errorResponse.getMessage());
            }
        }
    }

}
