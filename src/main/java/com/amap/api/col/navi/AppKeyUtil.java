/*
 * Reads the navigation API key from the app's own manifest meta-data and turns every absence into
 * an empty string, so the caller always gets a non-null key.
 */
package com.amap.api.col.navi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

final class AppKeyUtil {
	/** The key from the manifest's meta-data "com.amap.api.navi.apikey"; "" when none is set. */
	static String getKey(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			String key = metaData == null ? null : metaData.getString("com.amap.api.navi.apikey");
			return key == null ? "" : key;
		} catch (PackageManager.NameNotFoundException e) {
			// A package manager that cannot find the app's own package also yields the empty key
			// instead of an exception.
			return "";
		}
	}
}
