/*
 * Immutable reply of one NetworkClient exchange: the status code, every response header and the
 * body bytes.
 */
package com.amap.api.col.navi;

import java.util.List;
import java.util.Map;

final class HttpResult {
	final int responseCode;
	/**
	 * This is the header map as HttpURLConnection returned it, and RouteResponseParser scans it
	 * for a header name in any case.
	 */
	final Map<String, List<String>> responseHeaders;
	/** The body, null unless the status is 200. */
	final byte[] data;

	HttpResult(int responseCode, Map<String, List<String>> responseHeaders, byte[] data) {
		this.responseCode = responseCode;
		this.responseHeaders = responseHeaders;
		this.data = data;
	}
}
