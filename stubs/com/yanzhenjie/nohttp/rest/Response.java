// Stands in for the nohttp library (com.yanzhenjie.nohttp): only the members the app calls.
package com.yanzhenjie.nohttp.rest;

/**
 * This is a class here, while in nohttp Response is an interface.
 */
public class Response<T> {
    private final int code;
    private final T body;

    Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int responseCode() {
        return code;
    }

    public T get() {
        return body;
    }
}
