/*
 * Turns replies into route result codes: a null reply gives NO_HTTP_RESULT, any status other than
 * 200 gives ERROR_STATUS, an empty body or missing weights give EMPTY_REPLY, and everything else
 * gives SUCCESS. Every result other than SUCCESS is logged as a warning with its url. The class
 * also pulls car-hailing sort weights out of response headers.
 */
package com.amap.api.col.navi;

import android.util.Log;

import java.util.List;
import java.util.Map;

/** Turns route replies into the route results NaviObserverImpl records. */
final class RouteResponseParser {
	static final int SUCCESS = 1;
	static final int NO_HTTP_RESULT = 2;
	static final int ERROR_STATUS = 3;
	static final int EMPTY_REPLY = 4;

	static int checkRouteResult(String url, HttpResult result) {
		if (result == null) {
			return NO_HTTP_RESULT;
		}
		// Null data, which NetworkClient leaves on non-200 replies, counts as empty, but the
		// status is checked first, so such a reply still gives ERROR_STATUS.
		return check(url, result.responseCode, result.data == null || result.data.length == 0);
	}

	static int checkTypeTwoResult(String url, HttpResult result) {
		return checkRouteResult(url, result);
	}

	/** A car-hailing reply without sort weights counts as empty. */
	static int checkCarHailingResult(String url, int code, Map<String, List<String>> headers,
			CarHailingResult result) {
		return check(url, code, result == null || result.getSortWeights() == null);
	}

	/** Reads the weights from the reply's "sortWeights" header, whose name is case-insensitive. */
	static CarHailingResult parseCarHailingResult(HttpResult result) {
		if (result == null) {
			return null;
		}
		// responseHeaders must be non-null here. HttpURLConnection may put the status line under a
		// null key, and equalsIgnoreCase treats that key as a non-match.
		for (Map.Entry<String, List<String>> header : result.responseHeaders.entrySet()) {
			if ("sortWeights".equalsIgnoreCase(header.getKey())) {
				// Only the first value of the header is kept, for example "0.5,0.3,0.1,0.2".
				return new CarHailingResult(header.getValue().get(0));
			}
		}
		return new CarHailingResult(null);
	}

	private static int check(String url, int code, boolean empty) {
		// Example: status 200 with an empty body gives 4, and status 500 gives 3 whatever the body
		// holds.
		int routeResult = code != 200 ? ERROR_STATUS : empty ? EMPTY_REPLY : SUCCESS;
		if (routeResult != SUCCESS) {
			Log.w("RouteResponseParser", url + " gave route result " + routeResult);
		}
		return routeResult;
	}
}
