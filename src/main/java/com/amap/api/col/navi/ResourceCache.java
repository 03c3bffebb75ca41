/*
 * Singleton that reads a named class-path resource once and serves later calls from memory, all
 * under one lock.
 */
package com.amap.api.col.navi;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** Process-wide cache of config files packaged on the class path, kept in memory once read. */
final class ResourceCache {
	private static final ResourceCache INSTANCE = new ResourceCache();
	private final Map<String, byte[]> files = new HashMap<>();

	static ResourceCache getInstance() {
		return INSTANCE;
	}

	synchronized byte[] readFile(String name) {
		if (name == null) {
			return null;
		}
		// A resource that is missing or fails to read is never stored, so each later call looks it
		// up again.
		if (files.containsKey(name)) {
			return files.get(name);
		}
		try (InputStream in = ResourceCache.class.getClassLoader().getResourceAsStream(name)) {
			if (in == null) {
				return null;
			}
			byte[] data = NetworkClient.readAll(in);
			// Callers receive the cached array itself, so writing into it changes what later
			// readers get.
			files.put(name, data);
			return data;
		} catch (IOException e) {
			return null;
		}
	}
}
