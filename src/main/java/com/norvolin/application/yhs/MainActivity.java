/*
 * Launcher activity whose only work is to construct ManageDataParse with itself as the context;
 * MainActivityTest launches it before sending a backend request.
 */
package com.norvolin.application.yhs;

import android.app.Activity;
import android.os.Bundle;

import com.norvolin.application.yhs.util.ManageDataParse;

/**
 * The launcher activity: it creates the app's networking through ManageDataParse.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ManageDataParse(this);
    }
}
