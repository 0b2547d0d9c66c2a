package com.project.application;

import android.app.Activity;
import android.os.Bundle;

/**
 * Main screen, opened by the splash; it sets the app's ad helper going.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdsClasses.init(this);
        AdsClasses.loadBanner(this);
        AdsClasses.loadLoopNative(1, 2, this);
    }
}
