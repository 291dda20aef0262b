/*
 * Checks the screens outside the launch path. IntroVideoActivity plays the bundled video and opens
 * MainActivity on skip or completion. TrafficCameraActivity shows one camera from Globals.cameras,
 * chosen by the id extra or the first camera without one, and can make it the favourite. Its
 * player's error listener decides when to show the offline status. AlertActivity shows a push
 * message's title and body.
 */
package com.ralritro.sanibel_bound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralritro.sanibel_bound.activities.AlertActivity;
import com.ralritro.sanibel_bound.activities.IntroVideoActivity;
import com.ralritro.sanibel_bound.activities.MainActivity;
import com.ralritro.sanibel_bound.activities.TrafficCameraActivity;
import com.ralritro.sanibel_bound.api.Client;
import com.ralritro.sanibel_bound.helper.Globals;
import com.ralritro.sanibel_bound.helper.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

public class ScreensTest extends AppTest {

    @Test
    public void introVideoPlaysBundledVideoThenOpensMain() throws Exception {
        // Needs no feed or cameras; the video is a raw resource.
        IntroVideoActivity intro = Robolectric.buildActivity(IntroVideoActivity.class).setup().get();
        VideoView video = intro.findViewById(R.id.intro_video_player);

        String uri = shadowOf(video).getVideoURIString();
        // The URI is built from the package name and the raw resource id.
        assertEquals("android.resource://com.ralritro.sanibel_bound/" + R.raw.intro_video, uri);
        // Reading at least one byte proves that the bundled video resolves and is not empty.
        try (InputStream in = intro.getContentResolver().openInputStream(Uri.parse(uri))) {
            assertTrue(in.read() >= 0);
        }

        // Both the skip button and playback completion start MainActivity; completion is fired
        // with a null player.
        findText(intro.getWindow().getDecorView(), R.string.skip).performClick();
        assertEquals(MainActivity.class.getName(), className(shadowOf(intro).getNextStartedActivity()));
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(MainActivity.class.getName(), className(shadowOf(intro).getNextStartedActivity()));
    }

    private static MenuItem favoriteItem(TrafficCameraActivity screen) {
        // The add-favourite item lives on the toolbar menu with id action_bar.
        return ((Toolbar) screen.findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_add_favorite);
    }

    @Test
    public void cameraScreenShowsChosenCameraAndMakesItFavorite() throws Exception {
        serveFeed(feed("1", "2"));
        Globals.cameras = new Client().getTrafficCameras();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts the camera screen with camera id "2" in its intent, which is handed to the built
        // screen.
        main.showTrafficCameraActivity("2");
        TrafficCameraActivity screen = Robolectric.buildActivity(TrafficCameraActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Title, description and stream all come from camera 2's feed values.
        assertEquals("Camera 2", screen.getSupportActionBar().getTitle());
        assertEquals("View 2", ((TextView) screen.findViewById(R.id.traffic_camera_description)).getText().toString());
        assertEquals("http://www.island-cameras.example/2.m3u8",
                shadowOf((VideoView) screen.findViewById(R.id.traffic_camera_player)).getVideoURIString());

        MenuItem favorite = favoriteItem(screen);
        // Enabled while camera 2 is not the favourite.
        assertTrue(favorite.isEnabled());
        ((Toolbar) screen.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(R.id.action_add_favorite, 0);
        // After the action the favourite is saved, and the item is disabled and shows a filled
        // star, with a toast.
        assertTrue(new Utils().isFavoriteTrafficCamera(Globals.cameras.get(1)));
        assertFalse(favorite.isEnabled());
        assertEquals(R.drawable.star_filled, shadowOf(favorite.getIcon()).getCreatedFromResId());
        assertEquals("Favorite camera have been updated", ShadowToast.getTextOfLatestToast());

        // Up navigation starts MainActivity.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), className(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void cameraScreenWithoutExtrasShowsFirstCameraAlreadyFavorite() throws Exception {
        serveFeed(feed("4", "5"));
        Globals.cameras = new Client().getTrafficCameras();
        // Saves camera 4 as the favourite before the screen is built without extras.
        new Utils().setFavoriteTrafficCamera(Globals.cameras.get(0));

        TrafficCameraActivity screen = Robolectric.buildActivity(TrafficCameraActivity.class).setup().get();

        // Without a camera id the screen falls back to the first camera, and the saved favourite
        // shows as already set.
        assertEquals("Camera 4", screen.getSupportActionBar().getTitle());
        assertFalse(favoriteItem(screen).isEnabled());
        assertEquals(R.drawable.star_filled, shadowOf(favoriteItem(screen).getIcon()).getCreatedFromResId());
    }

    @Test
    public void playbackErrorShowsOfflineExceptUnknownSystemError() throws Exception {
        serveFeed(feed("1"));
        Globals.cameras = new Client().getTrafficCameras();
        TrafficCameraActivity screen = Robolectric.buildActivity(TrafficCameraActivity.class).setup().get();
        MediaPlayer.OnErrorListener onError = shadowOf((VideoView) screen.findViewById(R.id.traffic_camera_player)).getOnErrorListener();
        TextView status = screen.findViewById(R.id.traffic_camera_status);

        // An unknown error with a system extra is consumed (true) and leaves the status blank.
        assertTrue(onError.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_SYSTEM));
        assertEquals("", status.getText().toString());

        // The same error with an IO extra returns false and sets the offline status text.
        assertFalse(onError.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
        assertEquals(screen.getString(R.string.traffic_camera_status_offline), status.getText().toString());
    }

    @Test
    public void alertShowsPushTitleAndBodyElseLayoutTextsAndIgnoresBack() {
        // The "title" and "body" extras fill the subject and message.
        Intent push = new Intent().putExtra("title", "Causeway closed").putExtra("body", "Expect delays.");
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, push).setup().get();

        assertEquals("Causeway closed", ((TextView) alert.findViewById(R.id.alert_subject)).getText().toString());
        assertEquals("Expect delays.", ((TextView) alert.findViewById(R.id.alert_message)).getText().toString());
        // Back is ignored, so the alert stays open.
        alert.onBackPressed();
        assertFalse(alert.isFinishing());

        // Without extras the subject keeps the layout's string resource.
        AlertActivity plain = Robolectric.buildActivity(AlertActivity.class).setup().get();
        assertEquals(plain.getString(R.string.alert_subject), ((TextView) plain.findViewById(R.id.alert_subject)).getText().toString());
    }
}
