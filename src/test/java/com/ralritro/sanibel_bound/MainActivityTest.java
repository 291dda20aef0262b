/*
 * Drives MainActivity directly, without the splash. launchMain fills Globals.cameras from the
 * served feed, clears the first-launch flag as a later launch would, and can save a favourite
 * first. The tests check list rows and thumbnail caching, the map's markers, bounds and clicks,
 * the switch between the favourite player and the map from the toolbar menu, and the banner and
 * instructions overlays. The menu helpers dispatch an item and then idle the main looper, so
 * posted UI changes are in place before the assertions.
 */
package com.ralritro.sanibel_bound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.ralritro.sanibel_bound.activities.IntroVideoActivity;
import com.ralritro.sanibel_bound.activities.MainActivity;
import com.ralritro.sanibel_bound.activities.TrafficCameraActivity;
import com.ralritro.sanibel_bound.api.Client;
import com.ralritro.sanibel_bound.helper.Globals;
import com.ralritro.sanibel_bound.helper.Utils;
import com.ralritro.sanibel_bound.model.TrafficCamera;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class MainActivityTest extends AppTest {

    /** MainActivity as the splash opens it on a later launch, the favourite camera at that index (-1: none). */
    private MainActivity launchMain(int favorite) throws Exception {
        // Fetches on the test thread, so the cameras are set before the activity is built.
        Globals.cameras = new Client().getTrafficCameras();
        // Set false so that the first-launch instructions overlay does not cover the screen.
        Globals.getInstance().isFirstAppLaunch = false;
        // Saved before the activity is built so onCreate sees it; the index is into the fetched
        // order, and -1 saves nothing.
        if (favorite >= 0) new Utils().setFavoriteTrafficCamera(Globals.cameras.get(favorite));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Menu menu(MainActivity main) {
        // The menu lives on the toolbar with id action_bar.
        return ((Toolbar) main.findViewById(R.id.action_bar)).getMenu();
    }

    private static void choose(MainActivity main, int item) {
        menu(main).performIdentifierAction(item, 0);
        // Runs the work that the item posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String openedCameraId(MainActivity main) {
        // Reads the camera id extra of the next started intent; this throws if nothing was
        // started.
        return shadowOf(main).getNextStartedActivity().getStringExtra("cameraId");
    }

    /** The image that DownloadImageTask sets, waiting up to 5 s for it. */
    private static BitmapDrawable awaitImage(ImageView view) throws InterruptedException {
        // The image arrives from background work posted back to the main looper, so each pass
        // idles it; 100 passes of 50 ms give 5 s, and null is returned if none arrives.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (BitmapDrawable) view.getDrawable();
    }

    @Test
    public void listShowsEachCameraWithThumbnailAndFavoriteStarAndOpensIt() throws Exception {
        serve(new File("stubs/feed-server/www"));
        MainActivity main = launchMain(1);
        ListView list = main.findViewById(android.R.id.list);

        // One laid-out row per camera, in Globals order.
        assertEquals(Globals.cameras.size(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(Globals.cameras.get(i).getName(), ((TextView) row.findViewById(R.id.camera_row_title)).getText().toString());
            // Only row 1 shows the star, the favourite saved by launchMain(1).
            assertEquals(i == 1, row.findViewById(R.id.camera_row_favorite).getVisibility() == View.VISIBLE);
            // The adapter's item id is the numeric camera id; one past the end gives -1.
            assertEquals(Long.parseLong(Globals.cameras.get(i).getId()), list.getAdapter().getItemId(i));
        }
        assertEquals(-1, list.getAdapter().getItemId(list.getChildCount()));

        // Thumbnails come from the server once, then from the cache.
        assertEquals(64, awaitImage((ImageView) list.getChildAt(2).findViewById(R.id.camera_row_image)).getBitmap().getWidth());
        // With the server gone, a freshly built row 2 still gets its image, so it came from the
        // cache.
        stopServer();
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(64, awaitImage((ImageView) row.findViewById(R.id.camera_row_image)).getBitmap().getWidth());

        // The click opens the camera whose id sits at that list position.
        list.performItemClick(list.getChildAt(2), 2, list.getAdapter().getItemId(2));
        assertEquals(Globals.cameras.get(2).getId(), openedCameraId(main));
    }

    @Test
    public void mapMarksEachCameraFitsThemAndOpensCameraOnInfoWindowClick() throws Exception {
        serveFeed(feed("1", "2", "3"));
        MainActivity main = launchMain(-1);
        MapView map = main.findViewById(R.id.cameras_map);

        // The feed of three gives three marker labels in the map view.
        assertEquals(3, map.getChildCount());
        // Each label's tag is its Marker, and the marker's own tag is the camera id string.
        Marker marker = (Marker) map.getChildAt(1).getTag();
        assertEquals("Camera 2", marker.getTitle());
        assertEquals("2", marker.getTag());
        // Parsed from the feed's latitude string "26.42" for camera 2.
        assertEquals(26.42, marker.getPosition().latitude, 0);
        assertEquals(-82.02, marker.getPosition().longitude, 0);

        CameraUpdate update = map.map.cameraUpdate;
        // The bounds span all markers: latitudes 26.41 to 26.43, longitudes -82.03 (more westerly,
        // so southwest) to -82.01.
        assertEquals(26.41, update.bounds.southwest.latitude, 0);
        assertEquals(-82.03, update.bounds.southwest.longitude, 0);
        assertEquals(26.43, update.bounds.northeast.latitude, 0);
        assertEquals(-82.01, update.bounds.northeast.longitude, 0);
        // The padding is 43 dp turned into pixels and rounded.
        assertEquals(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43,
                main.getResources().getDisplayMetrics())), update.padding);

        // A label click counts as an info window click, which opens camera "3".
        map.getChildAt(2).performClick();
        assertEquals("3", openedCameraId(main));
    }

    @Test
    public void favoritePlayerOpensFirstAndMenuSwitchesWithMap() throws Exception {
        serveFeed(feed("1", "2"));
        MainActivity main = launchMain(-1);
        // With no favourite, the map shows and neither switch item is visible.
        assertNotNull(main.findViewById(R.id.cameras_map));
        assertFalse(menu(main).findItem(R.id.action_favorite_camera).isVisible());
        assertFalse(menu(main).findItem(R.id.action_map).isVisible());

        // A second activity in the same process, now with camera 2 as favourite, opens its player
        // instead of the map.
        main = launchMain(1);
        VideoView player = main.findViewById(R.id.favorite_camera_player);
        assertEquals("http://www.island-cameras.example/2.m3u8", shadowOf(player).getVideoURIString());
        assertNull(main.findViewById(R.id.cameras_map));
        assertFalse(menu(main).findItem(R.id.action_favorite_camera).isVisible());
        assertTrue(menu(main).findItem(R.id.action_map).isVisible());

        // Each switch swaps the shown content and which of the two menu items is visible.
        choose(main, R.id.action_map);
        assertNotNull(main.findViewById(R.id.cameras_map));
        assertNull(main.findViewById(R.id.favorite_camera_player));
        assertTrue(menu(main).findItem(R.id.action_favorite_camera).isVisible());
        assertFalse(menu(main).findItem(R.id.action_map).isVisible());

        choose(main, R.id.action_favorite_camera);
        assertNotNull(main.findViewById(R.id.favorite_camera_player));
        assertNull(main.findViewById(R.id.cameras_map));
    }

    @Test
    public void bannerTogglesClosesAndLeadsToInstructions() throws Exception {
        serveFeed(feed("1"));
        MainActivity main = launchMain(-1);
        View container = main.findViewById(R.id.fragment_cameras_map);

        // The same menu item shows the banner and then hides it.
        choose(main, R.id.action_toggle_banner);
        assertNotNull(findText(container, R.string.banner_text));
        choose(main, R.id.action_toggle_banner);
        assertNull(findText(container, R.string.banner_text));

        choose(main, R.id.action_toggle_banner);
        findText(container, R.string.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findText(container, R.string.banner_text));

        choose(main, R.id.action_toggle_banner);
        // The instructions link hides the banner and shows the instructions text in its place.
        findText(container, R.string.instructions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findText(container, R.string.banner_text));
        assertNotNull(findText(container, R.string.instructions_text));
    }

    @Test
    public void firstLaunchShowsInstructionsOnceOverMap() throws Exception {
        serveFeed(feed("1"));
        Globals.cameras = new Client().getTrafficCameras();
        // No launchMain here, so the fresh Globals still reads first launch and the overlay shows
        // over the map.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View container = main.findViewById(R.id.fragment_cameras_map);

        assertNotNull(findText(container, R.string.instructions_text));
        assertNotNull(main.findViewById(R.id.cameras_map));
        // The overlay's intro video link starts IntroVideoActivity, and close then hides the
        // overlay.
        findText(container, R.string.intro_video).performClick();
        assertEquals(IntroVideoActivity.class.getName(), className(shadowOf(main).getNextStartedActivity()));
        findText(container, R.string.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findText(container, R.string.instructions_text));

        // A second MainActivity in the same process shows no instructions.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(findText(again.findViewById(R.id.fragment_cameras_map), R.string.instructions_text));
    }
}
