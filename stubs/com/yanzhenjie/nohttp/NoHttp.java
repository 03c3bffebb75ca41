// Stands in for the nohttp library (com.yanzhenjie.nohttp): only the members the app calls.
package com.yanzhenjie.nohttp;

import android.content.Context;

public class NoHttp {
    private static Context context;

    public static void initialize(Context context) {
        NoHttp.context = context;
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("NoHttp.initialize(Context) was not called");
        return context;
    }
}
