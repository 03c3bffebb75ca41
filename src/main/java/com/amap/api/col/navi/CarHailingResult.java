/*
 * Immutable holder for the sort-weight text of a car-hailing reply; RouteResponseParser both
 * builds it and checks its weights.
 */
package com.amap.api.col.navi;

final class CarHailingResult {
	private final String sortWeights;

	CarHailingResult(String sortWeights) {
		this.sortWeights = sortWeights;
	}

	/** Comma-separated time, distance, toll and light weights, or null when the reply has none. */
	String getSortWeights() {
		return sortWeights;
	}
}
