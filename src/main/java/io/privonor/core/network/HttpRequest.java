/*
 * Describes one HTTP call for PrivonorNetwork; a request is built once through Builder and cannot
 * change afterwards. The constructor copies the builder's headers and query parameters into
 * unmodifiable, insertion-ordered maps, so later use of the builder leaves a built request as it
 * is. Code in the same package reads the package-private fields directly.
 */
package io.privonor.core.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request for {@link PrivonorNetwork}, made with {@link Builder}.
 */
public class HttpRequest {

    final String endpoint;
    final String method;
    final String body;
    final Map<String, String> headers;
    final Map<String, String> queryParams;
    final int connectTimeout;
    final int readTimeout;
    final boolean useCache;
    private final boolean allowHttp;
    private final boolean gzip;

    private HttpRequest(Builder builder) {
        endpoint = builder.endpoint;
        method = builder.method;
        body = builder.body;
        // Copied into a new map so that further builder calls cannot change this request;
        // LinkedHashMap keeps the order the headers were added in.
        headers = Collections.unmodifiableMap(new LinkedHashMap<>(builder.headers));
        queryParams = Collections.unmodifiableMap(new LinkedHashMap<>(builder.queryParams));
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        useCache = builder.useCache;
        allowHttp = builder.allowHttp;
        gzip = builder.gzip;
    }

    /** Whether a plain http endpoint may be called; otherwise only https is. */
    public boolean isAllowHttp() {
        return allowHttp;
    }

    public boolean hasBody() {
        // A null body and an empty string both count as no body.
        return body != null && !body.isEmpty();
    }

    /** Whether the body is sent gzip-compressed. */
    public boolean isGzip() {
        return gzip;
    }

    public boolean hasQueryParams() {
        return !queryParams.isEmpty();
    }

    public static class Builder {
        private final String endpoint;
        /**
         * GET unless method() is called.
         */
        private String method = PrivonorNetwork.GET;
        private String body;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> queryParams = new LinkedHashMap<>();
        /**
         * Default timeouts: 15000 ms to connect and 30000 ms to read.
         */
        private int connectTimeout = 15000;
        private int readTimeout = 30000;
        private boolean useCache;
        private boolean allowHttp;
        private boolean gzip;

        /** @param endpoint the full URL, "https://..." (or "http://..." with {@link #allowHttp}) */
        public Builder(String endpoint) {
            this.endpoint = endpoint;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder header(String name, String value) {
            // Setting a name that is already present replaces its value. Names are plain map keys,
            // so "Accept" and "accept" are kept as two separate headers.
            headers.put(name, value);
            return this;
        }

        public Builder queryParam(String name, String value) {
            queryParams.put(name, value);
            return this;
        }

        public Builder connectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Builder readTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public Builder useCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Builder allowHttp(boolean allowHttp) {
            this.allowHttp = allowHttp;
            return this;
        }

        /** Sends the body gzip-compressed, with "Content-Encoding: gzip". */
        public Builder gzip(boolean gzip) {
            this.gzip = gzip;
            return this;
        }

        public HttpRequest build() {
            // Added at build time, so it overwrites any Content-Encoding set through header().
            if (gzip) headers.put("Content-Encoding", "gzip");
            return new HttpRequest(this);
        }
    }
}
