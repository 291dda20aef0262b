/*
 * Runs the app as a user would see it, one screen at a time. It builds each activity from the
 * intent that the previous screen started, waits on the main looper's clock for the next start,
 * then prints the visible text and this app's log lines. The loop ends when a screen starts
 * nothing within the wait.
 */
package com.ralritro.sanibel_bound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralritro.sanibel_bound.activities.SplashActivity;
import com.ralritro.sanibel_bound.helper.Globals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/**
 * The README's start command, not a test (surefire leaves it out unless -Dtest=AppRunner): starts
 * the feed stand-in, launches the app and prints each screen that the app opens by itself.
 * -Dfeed=FOLDER serves another feed folder.
 */
public class AppRunner extends AppTest {

    @Test
    public void run() throws Exception {
        // Without -Dfeed, serves the feed folder under stubs, relative to the working directory.
        serve(new File(System.getProperty("feed", "stubs/feed-server/www")));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        while (intent != null) {
            // The next screen's class comes from the started intent's component, and setup() takes
            // it through create, start and resume.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
            // Cleared so that the wait below stops only on a start made by this screen.
            intent = null;
            // Up to 20 s on the app's clock, for the splash's retries.
            for (int i = 0; i < 200 && intent == null; i++) {
                // Sleeping gives the app's background threads real time, while idleFor moves the
                // looper clock 100 ms; 200 passes make the 20 s.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // Printed after the wait, so text that background work sets late is included.
            print(activity.getWindow().getDecorView(), "  ");
            for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(Globals.LOG_TAG)) {
                System.out.println("  log: " + log.msg.trim());
            }
            // Cleared so that the next screen prints only its own log lines.
            ShadowLog.clear();
        }
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so nothing below it prints.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children of a ListView get "row: " added to the indent, so each list row's texts
                // print as "  row: ...".
                print(((ViewGroup) view).getChildAt(i), view instanceof ListView ? indent + "row: " : indent);
            }
        }
    }
}
