/*
 * Immutable pair of a request id and the reply bytes for that request.
 */
package com.amap.api.col.navi;

final class NetworkResult {
	final int requestId;
	final byte[] data;

	NetworkResult(int requestId, byte[] data) {
		this.requestId = requestId;
		this.data = data;
	}
}
