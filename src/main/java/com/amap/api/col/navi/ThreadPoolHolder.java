/*
 * Holds one cached pool for the whole process, which starts a thread for each concurrent task and
 * reuses idle ones.
 */
package com.amap.api.col.navi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one executor shared by the network tasks. */
final class ThreadPoolHolder {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	static ExecutorService getExecutor() {
		return EXECUTOR;
	}
}
