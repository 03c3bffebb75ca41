/*
 * Keeps one string under the key "data" in the private preferences file named FILE_NAME.
 * putUserData writes it and getLoginData reads the same key back.
 */
package com.norvolin.application.yhs.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    public static final String FILE_NAME = "loginToken";

    public static void putUserData(Context context,String data) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("data", data);
        // apply writes to disk in the background, but a later read in this process already sees
        // the new value.
        editor.apply();
    }

    public static String getLoginData(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been stored yet.
        String data = sharedPreferences.getString("data", "");
        return data;
    }
}
