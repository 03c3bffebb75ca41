/*
 * Runs one blocking HTTP exchange for a GuideRequest over HttpURLConnection. It copies the
 * timeouts and headers, writes the body only for POST, and reads the body only on status 200. An
 * IOException becomes a null result, so a caller must treat null as no reply; RouteResponseParser
 * maps that case to NO_HTTP_RESULT.
 */
package com.amap.api.col.navi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class NetworkClient {
	/**
	 * One exchange: a POST carrying the request's body when doPost is set, else a GET. Returns null
	 * when the connection fails.
	 */
	static HttpResult request(boolean doPost, GuideRequest request) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
			conn.setConnectTimeout(request.connectionTimeout);
			conn.setReadTimeout(request.soTimeout);
			for (Map.Entry<String, String> header : request.headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			if (doPost) {
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(request.body);
				}
			}
			// getResponseCode sends the request if it has not gone yet, then blocks for the status
			// line.
			int code = conn.getResponseCode();
			byte[] data = null;
			// The bodies of non-200 replies are never read, so data stays null for them.
			if (code == 200) {
				try (InputStream in = conn.getInputStream()) {
					data = readAll(in);
				}
			}
			HttpResult result = new HttpResult(code, conn.getHeaderFields(), data);
			conn.disconnect();
			return result;
		} catch (IOException e) {
			return null;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		// read with a non-empty buffer returns at least one byte or -1, so the loop ends only at
		// end of stream.
		while ((len = in.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
