/*
 * Process-wide switch that is read across threads; while it is false, car-hailing sort rules stay
 * invalid and the core gets type 0.
 */
package com.amap.api.col.navi;

/** Feature switches the library's caller turns on. */
public final class NaviSwitches {
	public static volatile boolean onlineCarHailingEnabled;
}
