/*
 * Error screen that SplashActivity opens once the camera feed still comes back empty after its
 * retries. A view click handler returns to the splash screen so the fetch can run again, and the
 * back button does nothing.
 */
package com.ralritro.sanibel_bound.activities;

import android.os.Bundle;
import android.view.View;

import com.ralritro.sanibel_bound.R;

public class FeedErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_error);
    }

    public void showSplashActivity(View v) {
        startActivity(SplashActivity.class);
    }

    @Override
    public void onBackPressed() {}
}
