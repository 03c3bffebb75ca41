/*
 * Base for fluent request builders that stores the target URI and headers; the self-typed
 * parameter T lets shared setters return the concrete subclass, so chains keep subclass methods.
 * Subclasses implement send() using uri() and headers().
 */
package cz.oblanex.net.http;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public abstract class HttpRequest<T extends HttpRequest<T>> {

    private URI uri;
    private final Map<String, String> headers;

    public HttpRequest() {
        this.headers = new HashMap<>();
    }

    public final T to(URIBuilder builder) {
        return to(builder.build());
    }

    public final T to(URI uri) {
        this.uri = uri;
        return getThis();
    }

    protected URI uri() {
        return this.uri;
    }

    /**
     * Rejects null or empty names and values, and a repeated name overwrites the earlier value.
     */
    public final T header(String name, String value) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Header key must not be null or empty.");
        }
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Header value must not be null or empty");
        }
        this.headers.put(name, value);
        return getThis();
    }

    protected final Map<String, String> headers() {
        return this.headers;
    }

    // Returns this request typed as the concrete subclass, for fluent chaining.
    abstract T getThis();
    public abstract HttpResponse send();

}
