/*
 * Logs a throwable at error level under one fixed tag, with "Class.method" as the message.
 */
package com.amap.api.col.navi;

import android.util.Log;

final class ErrorLogger {
	static void logException(Throwable e, String className, String method) {
		Log.e("ErrorLogger", className + "." + method, e);
	}
}
