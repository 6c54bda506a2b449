package io.privonor.core.network;

import io.privonor.core.threading.PrivonorExecutor;
import io.privonor.core.threading.CallableCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * API client.
 */
public class PrivonorNetwork {

    public static final String GET = "GET";
    public static final String POST = "POST";

    @Deprecated
    public static final int OTHER_ERROR_CODE = -998;

    /**
     * One process-wide interceptor. It sees HTTPS results and non-200 download results, but not
     * the 701/702 exception results or plain-HTTP results.
     */
    private static ResponseInterceptorCallback responseInterceptorCallback;

    private PrivonorNetwork() {
    }

    /**
     * Clean the callback interceptor
     */
    public static void cleanInterceptorCallback() {
        responseInterceptorCallback = null;
    }

    /**
     * Downloads synchronously a request
     * @param httpRequest {@link HttpRequest}
     * @param folder destination folder
     * @param name file name
     * @param progressCallback {@link ProgressCallback}
     * @return {@link Result} contains the response if no error happened
     */
    public static Result download(HttpRequest httpRequest,
                                  final String folder,
                                  final String name,
                                  ProgressCallback progressCallback) {
        HttpsURLConnection connection = null;
        InputStream is = null;
        FileOutputStream os = null;
        try{
            NetworkUtils.logRequest(httpRequest);
            // The cast requires an https URL. Any other connection type throws here and ends up as
            // the 701 result.
            connection = (HttpsURLConnection) getConnection(httpRequest);
            NetworkUtils.addHeadersToConnection(httpRequest, connection);
            // Downloads always use a 1000 ms connect timeout, replacing the request's
            // connectTimeout set in getConnection.
            connection.setConnectTimeout(1000);
            NetworkUtils.addBodyToConnection(httpRequest, connection);
            connection.connect();
            int status = connection.getResponseCode();
            // Only exactly 200 counts as success here, while request() accepts any 2xx.
            if (status != HttpURLConnection.HTTP_OK) {
                Result result = new Result(
                        status,
                        null,
                        new HttpStatusException(
                                "Http Error",
                                NetworkUtils.toString(connection.getErrorStream()),
                                status),
                        getResponseHeader(connection));
                notifyInterceptor(httpRequest, result);
                return result;
            }
            File directory = new File(folder);
            // The mkdirs result is not checked. If the folder cannot be created, the
            // FileOutputStream below throws and the caller gets 701.
            if (!directory.exists()) directory.mkdirs();
            File file = new File(directory, name);
            os = new FileOutputStream(file);
            // download the file
            is = connection.getInputStream();
            byte data[] = new byte[32 * 1024]; // 32k
            // this will be useful to display download percentage
            // might be -1: server did not report the length
            final int fileLength = connection.getContentLength();
            int total = 0;
            int count;
            while ((count = is.read(data)) != -1) {
                os.write(data, 0, count);
                total += count;
                if (progressCallback != null) progressCallback.onProgress(total, fileLength);
            }
            // The closing progress call reports (fileLength, fileLength), which is (-1, -1) for an
            // unknown length. It is skipped when zero bytes were read.
            if (progressCallback != null && total > 0) progressCallback.onProgress(fileLength, fileLength);
            os.flush();
            Result result = new Result(status,
                    null,
                    null,
                    getResponseHeader(connection));
            notifyInterceptor(httpRequest, result);
            return result;
        }catch (Exception e) {
            // Every exception, including timeouts and the cast failure, maps to 701. Headers are
            // null if the connection was never opened, and the interceptor is not called.
            return new Result(
                    701,
                    null, // response not present in case of error
                    new HttpStatusException("Unable To Download a request", e, 701),
                    getResponseHeader(connection));
        } finally {
            // The file is closed and the connection disconnected on every path, including early
            // returns.
            NetworkUtils.closeQuietly(is);
            NetworkUtils.closeQuietly(os);
            if(null != connection) connection.disconnect();
        }
    }

    /**
     * Downloads asynchronously a request
     * @param httpRequest {@link HttpRequest}
     * @param folder destination folder
     * @param name file name
     * @param progressCallback {@link ProgressCallback}, the progress callback
     * @param callback {@link Callback}, the callback that will run when the call completes
     */
    public static void downloadAsync(final HttpRequest httpRequest,
                                     final String folder,
                                     final String name,
                                     final ProgressCallback progressCallback,
                                     final Callback callback) {
        try {
            // The executor's onFailure goes to onError. A failure to submit the task is instead
            // reported through onComplete with OTHER_ERROR_CODE.
            PrivonorExecutor.getInstance().fromCallable(() -> download(httpRequest, folder, name, progressCallback), new CallableCallback<Result>() {
                public void onFailure(Exception e) {
                    if (callback != null) callback.onError(e);
                }

                public void onComplete(Result result) {
                    if (callback != null) callback.onComplete(result);
                }
            });
        } catch (Exception e) {
            if (callback != null) callback.onComplete(new Result(
                    OTHER_ERROR_CODE,
                    null, // response not present in case of error
                    new HttpStatusException(e.getMessage(), OTHER_ERROR_CODE)));
        }

    }

    /**
     * Runs asynchronously a request
     * @param httpRequest {@link HttpRequest}, the request
     * @param callback {@link Callback}, the callback that will run when the call completes
     */
    public static void executeAsync(final HttpRequest httpRequest,
                                     final Callback callback) {
        try {
            PrivonorExecutor.getInstance().fromCallable(() -> request(httpRequest), new CallableCallback<Result>() {
                public void onFailure(Exception e) {
                    if (callback != null) callback.onError(e);
                }

                public void onComplete(Result result) {
                    if (callback != null) callback.onComplete(result);
                }
            });
        } catch (Exception e) {
            // Unlike downloadAsync, a submission failure here goes to onError.
            if (callback != null) callback.onError(e);
        }
    }

    /**
     * Returns a {@link java.net.URLConnection}
     * @param httpRequest {@link HttpRequest}
     * @return {@link java.net.URLConnection}.
     */
    private static URLConnection getConnection(HttpRequest httpRequest) throws HttpStatusException, IOException {
        // getUrl throws HttpStatusException (700) for endpoints not starting with "http". Callers
        // turn that into their own error code.
        URL url = new URL(NetworkUtils.getUrl(httpRequest));
        URLConnection urlConnection = url.openConnection();
        urlConnection.setConnectTimeout(httpRequest.connectTimeout);
        urlConnection.setReadTimeout(httpRequest.readTimeout);
        urlConnection.setDoInput(true);
        urlConnection.setUseCaches(httpRequest.useCache);
        return urlConnection;
    }

    /**
     * Get the response headers of a {@link java.net.URLConnection}
     * @param urlConnection {@link java.net.URLConnection}
     * @return a {@link java.util.Map} where:
     * - key: is a {@link String} representing the header
     * - value: is a {@link java.util.List<String>}, the header's values list
     */
    private static Map<String, List<String>> getResponseHeader(URLConnection urlConnection) {
        // Null when a failure happened before a connection was obtained.
        if (urlConnection == null) {
            return null;
        }
        return urlConnection.getHeaderFields();
    }

    /**
     Return the response body, decompressing it if it is gzip-encoded
     */
    private static String handleResponse(HttpURLConnection connection) throws IOException {
        // Case-sensitive match: only the exact value "gzip" triggers decompression.
        if ("gzip".equals(connection.getContentEncoding())) {
            return NetworkUtils.toString(new GZIPInputStream(connection.getInputStream()));
        } else {
            return NetworkUtils.toString(connection.getInputStream());
        }
    }

    /**
     * Performs synchronously an HTTP request
     * @param httpRequest {@link HttpRequest}
     * @return {@link Result} contains the response if no error happened
     */
    public static Result request(HttpRequest httpRequest) {
        HttpsURLConnection connection = null;
        try {
            NetworkUtils.logRequest(httpRequest);
            URLConnection urlConnection = getConnection(httpRequest);
            // Plain HTTP is used only when the request sets allowHttp. Otherwise the
            // IllegalStateException becomes a 702 result.
            if (!(urlConnection instanceof HttpsURLConnection)) {
                if (!httpRequest.isAllowHttp())
                    throw new IllegalStateException("Only Https connection allowed or set allowHttp in the HttpRequest");
                // This path bypasses logging by the interceptor and the HTTPS disconnect in the
                // finally block.
                return requestHttp(urlConnection, httpRequest);
            }
            Result result;
            connection = (HttpsURLConnection) urlConnection;
            connection.setRequestMethod(httpRequest.method);
            NetworkUtils.addHeadersToConnection(httpRequest, connection);
            NetworkUtils.addBodyToConnection(httpRequest, connection);
            connection.connect();
            int code = connection.getResponseCode();
            if (NetworkUtils.isSuccessful(code)) {
                // handleResponse reads the whole body before the finally block disconnects.
                result = new Result(code, handleResponse(connection), null, getResponseHeader(connection));
            } else {
                result = new Result(code,
                        null, // response not present in case of error
                        new HttpStatusException(
                                "Http Error",
                                NetworkUtils.toString(connection.getErrorStream()),
                                code),
                        getResponseHeader(connection));
            }
            NetworkUtils.logResponse(httpRequest, result);
            notifyInterceptor(httpRequest, result);
            return result;
        } catch (Exception e) {
            // Any exception becomes 702, with null headers if getConnection itself failed.
            return new Result(
                    702,
                    null, // response not present in case of error
                    new HttpStatusException("HTTP request failed", e, 702),
                    getResponseHeader(connection));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * This method is performed by {@link #request(HttpRequest)} if the HttpRequest
     * is not HTTPS
     * @param connection {@link java.net.URLConnection}
     * @param httpRequest {@link HttpRequest}
     * @return {@link Result} containing the HTTP response
     * @throws IOException {@link IOException}
     */
    private static Result requestHttp(URLConnection connection, HttpRequest httpRequest) throws IOException {
        Result result;
        if (connection instanceof HttpURLConnection) {
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            try {
                httpConnection.setRequestMethod(httpRequest.method);
                NetworkUtils.addHeadersToConnection(httpRequest, httpConnection);
                NetworkUtils.addBodyToConnection(httpRequest, httpConnection);
                httpConnection.connect();
                int code = httpConnection.getResponseCode();
                // Only 200 is success on the plain-HTTP path. Other 2xx codes are returned as
                // errors.
                if (code == HttpURLConnection.HTTP_OK) {
                    result = new Result(code, handleResponse(httpConnection), null, getResponseHeader(connection));
                } else {
                    result = new Result(code,
                            null, // response not present in case of error
                            new HttpStatusException(
                                    "Http Error",
                                    NetworkUtils.toString(httpConnection.getErrorStream()),
                                    code),
                            getResponseHeader(connection));
                }
                NetworkUtils.logResponse(httpRequest, result);
            } finally {
                httpConnection.disconnect();
            }
        } else {
            // 703 for a connection that is neither HTTPS nor HTTP.
            result = new Result(703,
                    null, // response not present in case of error
                    new HttpStatusException("Invalid connection URL format", 703),
                    getResponseHeader(connection));
        }
        return result;
    }

    /**
     * Hands a result to the interceptor. The field is read once, so a concurrent clear can't null
     * it between the check and the call.
     */
    private static void notifyInterceptor(HttpRequest httpRequest, Result result) {
        ResponseInterceptorCallback interceptor = responseInterceptorCallback;
        if (interceptor != null) interceptor.onComplete(httpRequest, result);
    }

    /**
     * Set a {@link ResponseInterceptorCallback}
     * @param responseInterceptorCallback {@link ResponseInterceptorCallback}
     */
    public static void setInterceptorCallback(ResponseInterceptorCallback responseInterceptorCallback) {
        PrivonorNetwork.responseInterceptorCallback = responseInterceptorCallback;
    }
}
