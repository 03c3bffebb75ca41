// Stands in for the nohttp library (com.yanzhenjie.nohttp): only the members the app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class StringRequest {
    final String url;
    final RequestMethod method;
    final StringBuilder body = new StringBuilder();
    final Map<String, String> headers = new LinkedHashMap<>();

    public StringRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String name, String value) {
        if (body.length() > 0) body.append('&');
        body.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    /**
     * A repeated name replaces the earlier value here, while nohttp's addHeader keeps both values.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
