/*
 * Tests UrlConnectionHttpClient against a loopback JDK HttpServer. The server's handler echoes the
 * method, query, X-A header, Content-Type and body as one space-joined string, so each test checks
 * what was sent by comparing one reply. Tests that need a server call start, and stop runs after
 * every test to close the client and any server.
 */
package cz.oblanex.net.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.Charset;
import org.junit.After;
import org.junit.Test;

public class UrlConnectionHttpClientTest {

    /**
     * JUnit 4 makes a new instance for each test, so each test gets its own client, which stop
     * closes.
     */
    private final HttpClient client = new UrlConnectionHttpClient();
    private HttpServer server;

    /**
     * Replies with the status and echoes "method query X-A Content-Type body", in the charset if one is given.
     */
    private String start(int status, String charset) throws IOException {
        // Port 0 lets the OS pick a free port, and the real port is read back when the URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Headers headers = exchange.getRequestHeaders();
            // Absent headers give null, which String.join writes as "null", and an empty body
            // leaves a trailing space, as in "GET q=1&a=1&b=čaj v null ".
            String echo = String.join(" ", exchange.getRequestMethod(), exchange.getRequestURI().getQuery(),
                    headers.getFirst("X-A"), headers.getFirst("Content-Type"),
                    new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            if (charset != null) {
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=" + charset);
            }
            // The body is encoded in the named charset, so the client only gets "čaj" back if it
            // decodes with the charset from Content-Type.
            byte[] reply = echo.getBytes(charset == null ? UTF_8 : Charset.forName(charset));
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The URL already carries q=1, so tests can see whether added parameters are joined after
        // it with &.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/p?q=1";
    }

    @After
    public void stop() throws IOException {
        client.close();
        // This is null when a test never called start, as in malformedInputIsRejected.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void getSendsParametersAfterQueryAndHeader() throws IOException {
        HttpResponse response = client.getRequest().to(new URIBuilder(start(200, null))).header("X-A", "v")
                .urlParameter("a", "1").urlParameter("b", "čaj").send();
        assertTrue(response.isStatusOK());
        assertEquals("OK", response.getReason());
        // getQuery returns the decoded query, so this checks parameter values and order, not how č
        // was percent-encoded.
        assertEquals("GET q=1&a=1&b=čaj v null ", response.getContentAsString());
    }

    @Test
    public void jsonPostSendsUtf8Payload() throws IOException {
        HttpResponse response = client.postRequest().to(URI.create(start(200, null)))
                .withJsonPayload("{\"text\":\"čaj\"}").send();
        assertEquals("POST q=1 null application/json; charset=utf-8 {\"text\":\"čaj\"}",
                response.getContentAsString());
    }

    @Test
    public void formPostSendsPayload() throws IOException {
        HttpResponse response = client.postRequest().to(URI.create(start(200, null)))
                .withFormParametersPayload("a=1&b=%C4%8D").send();
        // The server reads the raw body, so %C4%8D arriving unchanged shows the form payload was
        // not encoded again.
        assertEquals("POST q=1 null application/x-www-form-urlencoded a=1&b=%C4%8D", response.getContentAsString());
    }

    @Test
    public void errorStatusIsResponseWithBodyInNamedCharset() throws IOException {
        HttpResponse response = client.getRequest().to(URI.create(start(404, "ISO-8859-2")))
                .rawUrlParameters("b=čaj").send();
        assertEquals(404, response.getStatusCode());
        assertFalse(response.isStatusOK());
        assertEquals("Not Found", response.getReason());
        assertEquals("GET q=1&b=čaj null null ", response.getContentAsString());
    }

    @Test
    public void failedConnectionThrowsUncheckedIOException() throws IOException {
        URI uri = URI.create(start(200, null));
        // The port is closed before sending, so the connect fails and the client must report it as
        // UncheckedIOException.
        server.stop(0);
        assertThrows(UncheckedIOException.class, () -> client.getRequest().to(uri).send());
    }

    @Test
    public void malformedInputIsRejected() {
        HttpGetRequest request = client.getRequest();
        assertThrows(IllegalArgumentException.class, () -> request.rawUrlParameters("a="));
        assertThrows(IllegalArgumentException.class, () -> request.rawUrlParameters("a=b=c"));
        assertThrows(IllegalArgumentException.class, () -> request.header("", "v"));
        assertThrows(IllegalArgumentException.class, () -> new URIBuilder("http://a b").build());
    }
}
