// Stands in for the nohttp library (com.yanzhenjie.nohttp): only the members the app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.NoHttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public enum SyncRequestExecutor {
    INSTANCE;

    /**
     * Network failures throw IOException here, while nohttp's SyncRequestExecutor returns them
     * inside the Response instead of throwing.
     */
    public Response<String> execute(StringRequest request) throws IOException {
        NoHttp.getContext();
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setRequestMethod(request.method.name());
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        request.headers.forEach(connection::addRequestProperty);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new Response<>(code, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
