/*
 * Builds the parameter string that the request signature is computed over.
 */
package com.amap.api.col.navi;

import java.util.Map;
import java.util.TreeMap;

final class ParamUtil {
	/** name=value pairs joined with '&', in key order. */
	static String joinParams(Map<String, String> params) {
		StringBuilder joined = new StringBuilder();
		// Copying into a TreeMap sorts the pairs by key, so {b=2, a=1} gives "a=1&b=2". Values are
		// not URL-encoded, and a null key throws.
		for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
			if (joined.length() > 0) {
				joined.append('&');
			}
			joined.append(param.getKey()).append('=').append(param.getValue());
		}
		return joined.toString();
	}
}
