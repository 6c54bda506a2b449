/*
 * Tests PrivonorNetwork's plain, async and download calls against two servers started once for the
 * class on loopback: an https server with a self-signed certificate made by keytool, installed as
 * the trust of the default HttpsURLConnection socket factory, and a plain http server. Both route
 * to answer, which serves a fixed byte pattern, a 404, or an echo of method, query, X-Name header
 * and body, and stores the last body in received for tests to read. stopServers puts the original
 * socket factory back so the changed trust does not outlast the class.
 */
package io.privonor.core.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** Against an https and a plain http server of its own on loopback. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PrivonorNetworkTest {

    /**
     * Class-level, so the keystore and the downloaded files live for the whole class and are
     * removed after it.
     */
    @ClassRule public static final TemporaryFolder TMP = new TemporaryFolder();

    /**
     * Filled in startServers with i % 251; the pattern repeats every 251 bytes, which no
     * power-of-two buffer size is a multiple of, so a shifted or repeated chunk changes the bytes
     * compared.
     */
    private static final byte[] FILE = new byte[100_000];
    private static HttpsServer https;
    private static HttpServer http;
    private static String httpsBase;
    private static String httpBase;
    private static SSLSocketFactory defaultFactory;
    /**
     * Volatile because answer writes it on a server thread while the test thread reads it after
     * the call returns.
     */
    private static volatile String received;

    @BeforeClass
    public static void startServers() throws Exception {
        for (int i = 0; i < FILE.length; i++) FILE[i] = (byte) (i % 251);
        // a self-signed certificate for "localhost", made with the JDK's keytool
        File store = new File(TMP.getRoot(), "server.p12");
        char[] pass = "secret123".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "server", "-keyalg", "EC", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", new String(pass))
                .redirectErrorStream(true).start();
        // The output is drained before waitFor so a full pipe cannot stall the process; exit code
        // 0 confirms the store was written.
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, pass);
        }
        // A second, empty store holding only this certificate is the trust anchor, so the client
        // trusts this server's certificate and nothing else.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("server", keys.getCertificate("server"));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        // One SSLContext serves both sides: its key managers present the certificate for the
        // server and its trust managers check it for the client.
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // The previous default is saved for stopServers; every HttpsURLConnection made afterwards
        // without its own factory trusts the test certificate.
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 picks a free port, read back below for the base URLs; a backlog of 0 uses the
        // system default.
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", PrivonorNetworkTest::answer);
        https.start();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", PrivonorNetworkTest::answer);
        http.start();
        // localhost rather than the loopback address, so the host matches the certificate's SAN.
        httpsBase = "https://localhost:" + https.getAddress().getPort();
        httpBase = "http://localhost:" + http.getAddress().getPort();
    }

    @AfterClass
    public static void stopServers() {
        // stop(0) does not wait for open exchanges to finish.
        https.stop(0);
        http.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
    }

    /** /file: FILE; /missing: 404; else "METHOD rawQuery X-Name body", gzipped under /gzip; the body is kept in received. */
    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        if (path.equals("/file")) {
            out = FILE;
        } else if (path.equals("/missing")) {
            status = 404;
            out = "no such thing".getBytes(UTF_8);
        } else {
            InputStream in = exchange.getRequestBody();
            // A gzip request body is unpacked first, so received holds the text as the client
            // wrote it.
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
            received = new String(in.readAllBytes(), UTF_8);
            // getRawQuery is null when the URL has no query and getFirst is null for a missing
            // header, so both print as "null", e.g. "PUT null null ".
            out = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-Name") + " " + received).getBytes(UTF_8);
            if (path.equals("/gzip")) {
                // The reply is compressed in memory first so its full length is known for
                // sendResponseHeaders.
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                    gz.write(out);
                }
                out = zipped.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
        }
        // Passing the exact length makes the server send a Content-Length; with HttpExchange a
        // length of 0 would mean chunked instead.
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /**
     * A GET with no options, so allowHttp stays at its default, which errorsComeBackAsResults
     * shows refuses plain http.
     */
    private static HttpRequest get(String url) {
        return new HttpRequest.Builder(url).build();
    }

    @Test
    public void getAndPostReturnTheServersAnswer() {
        // queryParam encodes the space as '+', seen in the echoed raw query, and the compressed
        // answer from /gzip comes back decoded.
        Result get = PrivonorNetwork.request(new HttpRequest.Builder(httpsBase + "/gzip")
                .queryParam("q", "dog puzzle").header("X-Name", "rex").build());
        assertTrue(get.isSuccessful());
        // The trailing space stands where the empty GET body is echoed.
        assertEquals("GET q=dog+puzzle rex ", get.getResponse());

        // allowHttp(true) is needed for the plain server; gzip(true) compresses the body, and
        // received shows the accented letter and the surrogate pair survive UTF-8 and gzip.
        Result post = PrivonorNetwork.request(new HttpRequest.Builder(httpBase + "/echo").allowHttp(true)
                .method(PrivonorNetwork.POST).header("X-Name", "rex").body("{\"name\":\"Zo\u00eb \uD83D\uDC36\"}").gzip(true).build());
        assertEquals(200, post.getCode());
        assertTrue(post.getResponse().startsWith("POST null rex "));
        assertEquals("{\"name\":\"Zo\u00eb \uD83D\uDC36\"}", received);
        // the response is logged
        assertTrue(ShadowLog.getLogsForTag(NetworkUtils.TAG).stream().anyMatch(log -> log.msg.equals("Response: POST " + httpBase + "/echo")));
        // plain http sends the request's method too
        Result put = PrivonorNetwork.request(new HttpRequest.Builder(httpBase + "/echo").allowHttp(true)
                .method("PUT").build());
        assertEquals("PUT null null ", put.getResponse());
    }

    @Test
    public void asyncCallsReachTheirCallbacks() throws Exception {
        // Callbacks may run on other threads, so results pass through a blocking queue polled with
        // a timeout.
        BlockingQueue<Result> results = new LinkedBlockingQueue<>();
        Callback callback = new Callback() {
            @Override public void onComplete(Result result) {
                results.add(result);
            }

            @Override public void onError(Exception e) {
                // onError becomes a Result with code -1, so the test fails on its assertion
                // instead of waiting out the poll.
                results.add(new Result(-1, null, new HttpStatusException("onError", e, -1)));
            }
        };
        PrivonorNetwork.executeAsync(get(httpsBase + "/echo?a=1"), callback);
        assertEquals("GET a=1 null ", results.poll(10, TimeUnit.SECONDS).getResponse());

        String folder = TMP.getRoot().getPath();
        // downloadAsync takes the folder and file name separately; null means no progress
        // listener.
        PrivonorNetwork.downloadAsync(get(httpsBase + "/file"), folder, "async.bin", null, callback);
        assertEquals(200, results.poll(10, TimeUnit.SECONDS).getCode());
        assertArrayEquals(FILE, Files.readAllBytes(new File(folder, "async.bin").toPath()));

        // Delivery here depends on Robolectric's main looper, so each round idles it before a 100
        // ms poll, for up to 100 rounds.
        new HttpAsync(callback).execute(get(httpsBase + "/echo?a=2"));
        Result posted = null;
        for (int i = 0; i < 100 && posted == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            posted = results.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("GET a=2 null ", posted.getResponse());
    }

    @Test
    public void downloadWritesTheFileWithProgress() throws Exception {
        // The nested folder does not exist yet, so download has to create it.
        File folder = new File(TMP.getRoot(), "videos/cache");
        List<int[]> progress = new ArrayList<>();
        Result result = PrivonorNetwork.download(get(httpsBase + "/file"), folder.getPath(), "ad.mp4",
                (done, total) -> progress.add(new int[] {done, total}));
        assertTrue(result.isSuccessful());
        assertArrayEquals(FILE, Files.readAllBytes(new File(folder, "ad.mp4").toPath()));
        // More than two reports means progress came in several chunks, and the last one is the
        // full 100,000 of 100,000 bytes.
        assertTrue(progress.size() > 2);
        assertArrayEquals(new int[] {FILE.length, FILE.length}, progress.get(progress.size() - 1));
    }

    @Test
    public void interceptorSeesResultsUntilCleaned() {
        List<Result> seen = new ArrayList<>();
        // The interceptor gets the same Result objects returned to the caller, for requests and
        // downloads alike.
        PrivonorNetwork.setInterceptorCallback((request, result) -> seen.add(result));
        Result result = PrivonorNetwork.request(get(httpsBase + "/echo"));
        // A download that answers 404 still produces a Result, and it reaches the interceptor.
        Result download = PrivonorNetwork.download(get(httpsBase + "/missing"), TMP.getRoot().getPath(), "x", null);
        PrivonorNetwork.cleanInterceptorCallback();
        PrivonorNetwork.request(get(httpsBase + "/echo"));
        // Two, not three: the request made after cleanInterceptorCallback is not seen.
        assertEquals(2, seen.size());
        assertSame(result, seen.get(0));
        assertSame(download, seen.get(1));
    }

    @Test
    public void errorsComeBackAsResults() {
        // A 404 comes back as a Result, not an exception, with the server's body kept as the error
        // body.
        Result missing = PrivonorNetwork.request(get(httpsBase + "/missing"));
        assertEquals(404, missing.getCode());
        assertFalse(missing.isSuccessful());
        assertEquals("no such thing", missing.getErrorResponse().getErrorBody());

        // A non-http scheme and refused plain http share the same outer code and differ only in
        // their cause.
        Result notHttp = PrivonorNetwork.request(get("ftp://localhost/file"));
        assertEquals(702, notHttp.getCode());
        assertEquals(700, ((HttpStatusException) notHttp.getErrorResponse().getCause()).getCode());

        Result httpNotAllowed = PrivonorNetwork.request(get(httpBase + "/echo"));
        assertEquals(702, httpNotAllowed.getCode());
        assertTrue(httpNotAllowed.getErrorResponse().getCause() instanceof IllegalStateException);
        // downloads take https only
        Result httpDownload = PrivonorNetwork.download(new HttpRequest.Builder(httpBase + "/file").allowHttp(true).build(),
                TMP.getRoot().getPath(), "y", null);
        // Even with allowHttp(true), download refuses plain http, with a code other than the one
        // request uses.
        assertEquals(701, httpDownload.getCode());
        assertNotNull(httpDownload.getErrorResponse().getCause());
    }
}
