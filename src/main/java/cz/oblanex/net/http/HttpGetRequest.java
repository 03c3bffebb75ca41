/*
 * Collects URL query parameters for a GET request in a map, either one pair at a time or parsed
 * from a raw query string, and a repeated key replaces the earlier value. Concrete subclasses read
 * the map through parameters() when sending.
 */
package cz.oblanex.net.http;

import java.util.HashMap;
import java.util.Map;

public abstract class HttpGetRequest extends HttpRequest<HttpGetRequest> {

    private final Map<String, String> parameters;

    public HttpGetRequest() {
        this.parameters = new HashMap<>();
    }

    public HttpGetRequest urlParameter(String key, String value) {
        this.parameters.put(key, value);
        return this;
    }

    public HttpGetRequest rawUrlParameters(String rawParameters) {
        if (rawParameters == null || rawParameters.isEmpty()) {
            throw new IllegalArgumentException("Raw http get parameters must not be null or empty.");
        }
        String[] pairs = rawParameters.split("&");
        for (String pair : pairs) {
            // "a=b=c" splits into three parts and "a=" into one, because split drops trailing
            // empty strings, so both are rejected, while "=b" passes with an empty key.
            String[] keyValue = pair.split("=");
            if (keyValue.length != 2) {
                throw new IllegalArgumentException("Incorrect format of parameter. Expected: key=value");
            }
            String key = keyValue[0];
            String value = keyValue[1];
            this.parameters.put(key, value);
        }
        return this;
    }

    protected final Map<String, String> parameters() {
        return parameters;
    }
    @Override
    HttpGetRequest getThis() {
        return this;
    }

}
