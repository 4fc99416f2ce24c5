/*
 * Builds a MultiData from this activity when it is created and passes each resume and pause on to
 * it, so that MultiData's work follows the activity in and out of the foreground.
 */
package com.obdetix.luo;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    MultiData multiData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiData = new MultiData(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        multiData.onResume();
    }

    @Override
    protected void onPause() {
        multiData.onPause();
        super.onPause();
    }
}
