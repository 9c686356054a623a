/*
 * Tests log uploads through MainChannelHandler.send with a CctBackend, against a local HttpServer
 * on a free port. The server handler records the request headers and the gunzipped body in
 * volatile fields, since it runs on the server's threads. It answers with a fixed JSON body,
 * gzipped when gzip is set, plus a Location header and whatever status the test chose beforehand.
 * Each test then checks the returned HttpResponse's code, redirect and waitMillis.
 */
package transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dispatch.MainChannelHandler;
import cct.CctBackend;
import cctmodel.BatchedRequest;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    /**
     * Port 0 lets the system pick a free port. HttpServer.create can throw IOException, which is
     * why the constructor declares throws Exception.
     */
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private final BatchedRequest batch = new BatchedRequest(Arrays.asList(Collections.singletonMap("source", "app"), Arrays.asList(1, "two")));
    private volatile int status = 200;
    private volatile boolean gzip;
    private volatile Headers headers;
    private volatile String body;

    public LogUploadTest() throws Exception {
    }

    @Before
    public void start() {
        server.createContext("/", exchange -> {
            headers = exchange.getRequestHeaders();
            // Always gunzips the body, so every upload must be gzip-encoded or the handler throws.
            body = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8);
            // nextRequestWaitMillis comes as the string "42" yet must be read as 42L; the "other"
            // field must be ignored.
            byte[] reply = "{\"other\":[1],\"nextRequestWaitMillis\":\"42\"}".getBytes(StandardCharsets.UTF_8);
            if (gzip) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                    out.write(reply);
                }
                reply = zipped.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            // Sent with every status, but only the 302 case expects a redirect.
            exchange.getResponseHeaders().set("Location", "http://127.0.0.1/next");
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private HttpResponse send(BatchedRequest request, String apiKey) throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/log");
        return new MainChannelHandler(0, new CctBackend(10000)).send(new PendingRequest(url, request, apiKey));
    }

    @Test
    public void uploadsGzipJsonAndReadsTheWait() throws Exception {
        gzip = true;
        HttpResponse result = send(batch, "key");
        // A 200 gives no redirect even though Location is present.
        assertEquals(Arrays.asList(200, null, 42L), Arrays.asList(result.code, result.redirect, result.waitMillis));
        // The batch's list is wrapped under "logRequest" in order.
        assertEquals("{\"logRequest\":[{\"source\":\"app\"},[1,\"two\"]]}", body);
        assertEquals(Arrays.asList("application/json", "gzip", "key"), Arrays.asList(headers.getFirst("Content-Type"), headers.getFirst("Content-Encoding"), headers.getFirst("X-Goog-Api-Key")));
        gzip = false;
        // A plain, un-gzipped reply must still yield the wait.
        assertEquals(42L, send(batch, null).waitMillis);
        // A null key must omit the header entirely.
        assertNull(headers.getFirst("X-Goog-Api-Key"));
    }

    @Test
    public void redirectsAndOtherStatusesCarryNoWait() throws Exception {
        status = 302;
        HttpResponse result = send(batch, null);
        // On 302 the redirect is taken from Location and the wait is 0.
        assertEquals(Arrays.asList(302, "http://127.0.0.1/next", 0L), Arrays.asList(result.code, result.redirect.toString(), result.waitMillis));
        status = 500;
        result = send(batch, null);
        assertEquals(Arrays.asList(500, null, 0L), Arrays.asList(result.code, result.redirect, result.waitMillis));
    }

    @Test
    public void encodeFailureIs400AndRefusedConnectionIs500() throws Exception {
        // A plain Object cannot be encoded as JSON; that failure is reported as 400.
        assertEquals(400, send(new BatchedRequest(Arrays.asList(new Object())), null).code);
        int port;
        // Binding and then closing leaves a port with no listener, so the connection is refused
        // and reported as 500.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        URL refused = new URL("http://127.0.0.1:" + port + "/log");
        assertEquals(500, new MainChannelHandler(0, new CctBackend(10000)).send(new PendingRequest(refused, batch, null)).code);
    }
}
