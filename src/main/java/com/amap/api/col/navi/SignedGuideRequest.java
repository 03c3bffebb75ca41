/*
 * A GuideRequest whose signing headers are added after the caller's extras, so key, ts and scode
 * win any name clash.
 */
package com.amap.api.col.navi;

import android.content.Context;

import java.util.Map;

/** A guide request that also carries the signing headers (key, ts, scode). */
final class SignedGuideRequest extends GuideRequest {
	SignedGuideRequest(Context context, String url, byte[] body, Map<String, String> extraHeaders,
			Map<String, String> signingHeaders) {
		super(context, url, body, extraHeaders);
		// signingHeaders must be non-null, because putAll throws on null.
		headers.putAll(signingHeaders);
	}
}
