/*
 * Loading screen that subscribes to the "notifications_android" messaging topic and then fetches
 * the camera feed on a background thread. A non-empty result is stored in Globals.cameras, and the
 * app moves on to the intro video on a first launch or to the main screen otherwise. An empty
 * result starts a new fetch thread after retryDelay seconds, up to maxRetryCount retries, and then
 * opens the feed error screen. attachBaseContext wraps the context with Calligraphy so its font
 * handling applies to this screen.
 */
package com.ralritro.sanibel_bound.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.ralritro.sanibel_bound.R;
import com.ralritro.sanibel_bound.api.Client;
import com.ralritro.sanibel_bound.helper.Globals;
import com.ralritro.sanibel_bound.model.TrafficCamera;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashActivity extends BaseActivity {

    private Globals globals;
    /**
     * Counts failed fetches; with maxRetryCount at 3 there are at most four fetches, the first one
     * plus three retries.
     */
    private int retryCount    = 0;
    private int maxRetryCount = 3;
    private int retryDelay    = 3;
    /**
     * The Handler is created while the activity is constructed on the main thread, so delayed
     * retries run on the main looper.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        globals = Globals.getInstance();

        FirebaseMessaging.getInstance().subscribeToTopic("notifications_android");

        getThread().start();
    }

    /**
     * A new Thread is built on each call because a Thread object can be started only once, and
     * each retry needs a fresh one.
     */
    private Thread getThread() {
        final Client     APIClient         = new Client();
        final SplashActivity splashActivity = this;

        return new Thread() {
            @Override
            public void run() {
                // Fetch the traffic cameras feed
                ArrayList<TrafficCamera> cameras  = APIClient.getTrafficCameras();
                // The callback runs on this background thread, so the list is stored and the next
                // activity is started from off the main thread.
                splashActivity.fetchTrafficCamerasCallback(cameras);
            }
        };
    }

    private void fetchTrafficCamerasCallback(ArrayList<TrafficCamera> cameras) {
        // The list must not be null; an empty list counts as a failed fetch.
        if (cameras.size() > 0) {
            // Replaces the static list that the adapter, MainActivity and TrafficCameraActivity
            // read from.
            Globals.cameras = cameras;
            if (globals.isFirstAppLaunch) {
                showIntroVideoActivity();
            } else {
                showMainActivity();
            }
        } else {
            retryCount++;
            // Trace: failures 1 to 3 make retryCount 1, 2, 3, each at most 3, so each schedules a
            // retry; the fourth failure makes it 4, which is over 3, so the error screen opens.
            if (retryCount <= maxRetryCount) {
                Log.e(Globals.LOG_TAG, "Retrying to fetch cameras again ... Attemp #"+retryCount);
                final Thread newThread = getThread();

                handler.postDelayed(new Runnable() {
                    public void run() {
                        newThread.start();
                    }
                }, retryDelay * 1000);
            } else {
                showFeedErrorActivity();
            }
        }
    }

    private void showIntroVideoActivity() {
        startActivity(IntroVideoActivity.class);
    }

    private void showMainActivity() {
        startActivity(MainActivity.class);
    }

    private void showFeedErrorActivity() {
        startActivity(FeedErrorActivity.class);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {}
}
