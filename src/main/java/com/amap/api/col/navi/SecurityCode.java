/*
 * Produces the ts and scode values that signed guide requests carry.
 */
package com.amap.api.col.navi;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class SecurityCode {
	static String timestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	/** Hex SHA-256 over the package name, ts and params, joined by ':'. */
	static String sign(Context context, String ts, String params) throws NoSuchAlgorithmException {
		// For package p, ts 1700 and params "key=", the digest is taken over "p:1700:key=".
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(
				(context.getPackageName() + ":" + ts + ":" + params).getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// %02x keeps leading zeros and masks each byte, so the result is always 64 lowercase
			// hex characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
