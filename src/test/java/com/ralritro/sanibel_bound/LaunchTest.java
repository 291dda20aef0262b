/*
 * Checks the launch path. SplashActivity fetches the feed through Client into Globals.cameras,
 * then opens the intro video on the first launch and MainActivity after it, or opens the error
 * screen when fetches keep failing. Client keeps a saved camera order and gives an empty list for
 * any bad feed. newProcess() resets only the Globals singleton and camera list, so state kept
 * elsewhere, such as the launch record, survives it.
 */
package com.ralritro.sanibel_bound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ralritro.sanibel_bound.activities.FeedErrorActivity;
import com.ralritro.sanibel_bound.activities.IntroVideoActivity;
import com.ralritro.sanibel_bound.activities.MainActivity;
import com.ralritro.sanibel_bound.activities.SplashActivity;
import com.ralritro.sanibel_bound.api.Client;
import com.ralritro.sanibel_bound.helper.Globals;
import com.ralritro.sanibel_bound.helper.Utils;
import com.ralritro.sanibel_bound.model.TrafficCamera;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class LaunchTest extends AppTest {

    /**
     * Joins ids with single spaces and trims the trailing one: [7, 3, 5] gives "7 3 5", and an
     * empty list gives "".
     */
    private static String ids(ArrayList<TrafficCamera> cameras) {
        StringBuilder ids = new StringBuilder();
        for (TrafficCamera camera : cameras) ids.append(camera.getId()).append(' ');
        return ids.toString().trim();
    }

    @Test
    public void launchFetchesFeedThenOpensIntroVideoOnFirstLaunchOnly() throws Exception {
        serveFeed(feed("7", "3", "5"));

        // The splash fetches in the background, so the next start is polled for rather than read
        // at once.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(IntroVideoActivity.class.getName(), className(awaitStartedActivity()));
        // With no saved order, the fetched list keeps the feed's order.
        assertEquals("7 3 5", ids(Globals.cameras));
        assertEquals("Camera 3", Globals.cameras.get(1).getName());
        assertTrue(FirebaseMessaging.getInstance().topics.contains("notifications_android"));

        // The launch record survives this reset, so the second splash sees a launched app and
        // opens MainActivity.
        newProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), className(awaitStartedActivity()));
    }

    @Test
    public void fetchKeepsSavedOrderWithNewCamerasLastInFeedOrder() throws Exception {
        serveFeed(feed("1", "2", "3", "4"));
        ArrayList<TrafficCamera> cameras = new Client().getTrafficCameras();

        // Saves the order 3, 1. The next fetch puts saved cameras first in that order and appends
        // 2 and 4 in feed order, giving "3 1 2 4".
        new Utils().updateCamerasOrder(new ArrayList<>(Arrays.asList(cameras.get(2), cameras.get(0))));

        assertEquals("3 1 2 4", ids(new Client().getTrafficCameras()));
    }

    @Test
    public void clientGivesNoCamerasForBadFeedOrNoServer() throws Exception {
        serveFeed("<html>not json</html>");
        assertTrue(new Client().getTrafficCameras().isEmpty());

        // Rewrites the file in the folder already served, so no restart is needed; a feed without
        // "items" also yields nothing.
        writeFeed("{\"cameras\": []}");
        assertTrue(new Client().getTrafficCameras().isEmpty());

        // The proxy properties still point at the closed port, so this fetch fails to connect.
        stopServer();
        assertTrue(new Client().getTrafficCameras().isEmpty());
    }

    @Test
    public void emptyFeedIsFetchedFourTimesThenErrorScreenRetriesLaunch() throws Exception {
        serveFeed("{\"items\": []}");
        // Four fetches in all: the first and three retries, each on an empty list.
        Robolectric.buildActivity(SplashActivity.class).setup();

        for (int retry = 1; retry <= 3; retry++) {
            // Each failed fetch schedules the next one 3 s later.
            long soon = SystemClock.uptimeMillis() + 2000;
            // Waits up to 10 s until the next main-looper task lies at least 2 s ahead, meaning
            // that the failed fetch has posted its retry.
            for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() < soon; i++) {
                Thread.sleep(50);
            }
            assertTrue("retry " + retry, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() >= soon);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Moving the clock 3 s runs the posted retry.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // After the fourth empty fetch no retry is posted and the error screen starts instead.
        Intent error = awaitStartedActivity();
        assertEquals(FeedErrorActivity.class.getName(), className(error));

        FeedErrorActivity errorScreen = Robolectric.buildActivity(FeedErrorActivity.class, error).setup().get();
        errorScreen.onBackPressed();
        assertFalse(errorScreen.isFinishing());

        // The Globals instance from the first splash still holds isFirstAppLaunch true, so this
        // relaunch opens the intro video.
        writeFeed(feed("1"));
        findText(errorScreen.getWindow().getDecorView(), R.string.retry).performClick();
        Intent splash = shadowOf(errorScreen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), className(splash));
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        assertEquals(IntroVideoActivity.class.getName(), className(awaitStartedActivity()));
    }
}
