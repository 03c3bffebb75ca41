/*
 * Prepares request bodies: encode puts a version line in front of gzip data, and sendRouteRequest
 * POSTs a body through NetworkClient with 20-second timeouts.
 */
package com.amap.api.col.navi;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

final class RequestHelper {
	/** Frames data as the version, a newline, then the data gzip-compressed. */
	static byte[] encode(String version, byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write((version + "\n").getBytes(StandardCharsets.UTF_8));
		// Closing the gzip stream writes its trailer into out, so toByteArray must run after this
		// block. The version line stays plain, so the output starts with, for example, "1.0\n" and
		// the gzip bytes follow.
		try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
			gzip.write(data);
		}
		return out.toByteArray();
	}

	static HttpResult sendRouteRequest(Context context, String url, int type, byte[] body) {
		GuideRequest request = new GuideRequest(context, url, body, null);
		// 20000 ms applies both to connecting and to each read.
		request.setConnectionTimeout(20000);
		request.setSoTimeout(20000);
		return NetworkClient.request(true, request);
	}
}
