/*
 * Implements the HttpClient requests on HttpURLConnection: a GET puts its parameters in the query
 * string, and a POST sends its payload as the body. Both go through execute, which runs the
 * exchange at once and buffers the whole reply. The HttpResponse it returns is a detached snapshot
 * of the status, reason, content type and bytes, and any IOException from building, sending or
 * reading is rethrown unchecked.
 */
package cz.oblanex.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A client on java.net.HttpURLConnection. A failed connection throws UncheckedIOException.
 */
public class UrlConnectionHttpClient implements HttpClient {

    /**
     * Finds the charset parameter of a Content-Type in any case, quoted or not: "text/html;
     * Charset=\"ISO-8859-1\"" gives ISO-8859-1.
     */
    private static final Pattern CHARSET = Pattern.compile("(?i)charset=\"?([^\";\\s]+)");

    @Override
    public HttpGetRequest getRequest() {
        return new HttpGetRequest() {
            @Override
            public HttpResponse send() {
                // A null body keeps the exchange a GET, and its parameters go into the query
                // string.
                return execute(this, parameters(), null);
            }
        };
    }

    @Override
    public HttpPostRequest postRequest() {
        return new HttpPostRequest() {
            @Override
            public HttpResponse send() {
                // A POST adds no query parameters, and its payload becomes the body.
                return execute(this, Collections.emptyMap(), payload());
            }
        };
    }

    /**
     * Holds nothing: each send() reads its reply whole and closes the stream.
     */
    @Override
    public void close() {
    }

    private static HttpResponse execute(HttpRequest<?> request, Map<String, String> parameters, byte[] body) {
        try {
            URI uri = request.uri();
            // Strips any fragment so that appended parameters land in the query: "/a?x=1#top" plus
            // y=2 gives "/a?x=1&y=2".
            StringBuilder url = new StringBuilder(uri.toString().replaceFirst("#.*", ""));
            // An existing query is continued with '&'; otherwise the first parameter opens one
            // with '?'.
            String separator = uri.getRawQuery() == null ? "?" : "&";
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                // URLEncoder uses form encoding, so a space becomes '+'.
                url.append(separator).append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
                separator = "&";
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            for (Map.Entry<String, String> header : request.headers().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                // Output makes the request a POST.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // Fetching the status sends the request and blocks until the reply's status line
            // arrives.
            int status = connection.getResponseCode();
            String reason = connection.getResponseMessage();
            String type = connection.getContentType();
            // getInputStream throws for statuses of 400 and above, so those bodies come from the
            // error stream instead, which can be null when there is no body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (in != null) {
                // The try closes the stream after reading, so nothing stays open once execute
                // returns.
                try (in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        content.write(buffer, 0, n);
                    }
                }
            }
            return new HttpResponse() {
                @Override
                public boolean isStatusOK() {
                    // Only an exact match with RESPONSE_CODE_OK counts; this is not a range check.
                    return status == RESPONSE_CODE_OK;
                }

                @Override
                public int getStatusCode() {
                    return status;
                }

                @Override
                public String getReason() {
                    return reason;
                }

                @Override
                public byte[] getContent() {
                    // toByteArray returns a fresh copy on each call, so a caller can change it
                    // without affecting later calls.
                    return content.toByteArray();
                }

                @Override
                public String getContentAsString() {
                    // With no content type, or one that names no charset, the bytes decode as
                    // UTF-8. An unknown charset name makes Charset.forName throw.
                    Matcher charset = CHARSET.matcher(type == null ? "" : type);
                    return new String(getContent(),
                            charset.find() ? Charset.forName(charset.group(1)) : StandardCharsets.UTF_8);
                }
            };
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
