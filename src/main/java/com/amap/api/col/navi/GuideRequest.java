/*
 * Mutable request value that NetworkClient reads: url, body and headers are fixed at construction,
 * while the timeouts are set afterwards.
 */
package com.amap.api.col.navi;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** One request to the navigation service: url, body and headers, with both timeouts. */
class GuideRequest {
	final String url;
	final byte[] body;
	/**
	 * SignedGuideRequest adds its headers after the extras, so a signing header replaces an extra
	 * one that has the same name.
	 */
	final Map<String, String> headers = new HashMap<>();
	/**
	 * Zero until set, and HttpURLConnection treats zero as no timeout.
	 */
	int connectionTimeout;
	int soTimeout;

	GuideRequest(Context context, String url, byte[] body, Map<String, String> extraHeaders) {
		this.url = url;
		this.body = body;
		if (extraHeaders != null) {
			headers.putAll(extraHeaders);
		}
	}

	void setConnectionTimeout(int millis) {
		connectionTimeout = millis;
	}

	void setSoTimeout(int millis) {
		soTimeout = millis;
	}
}
