/*
 * Holds a POST body as a string, and each payload method also sets the matching Content-Type
 * header, so the last one called wins.
 */
package cz.oblanex.net.http;

public abstract class HttpPostRequest extends HttpRequest<HttpPostRequest> {

    private String payload;

    public HttpPostRequest() {
        super();
    }

    public HttpPostRequest withJsonPayload(String payload) {
        this.payload = payload;
        this.header("Content-Type", "application/json; charset=utf-8");
        return this;
    }

    public HttpPostRequest withFormParametersPayload(String payload) {
        this.payload = payload;
        this.header("Content-Type", "application/x-www-form-urlencoded");
        return this;
    }

    /**
     * Encodes the body as UTF-8 bytes on each call, and a payload must be set first or the call
     * throws NullPointerException.
     */
    protected final byte[] payload() {
        return this.payload.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    protected final String payloadAsString() {
        return this.payload;
    }

    @Override
    public String toString() {
        return "HttpPostRequest[URI: " + this.uri() + ", payload: " + this.payload + "]";
    }

    @Override
    final HttpPostRequest getThis() {
        return this;
    }
}
