/*
 * Main screen built from a map container and a list container. onCreate adds a map fragment and a
 * list fragment, takes the first camera in Globals.cameras that Utils reports as favorite, then
 * shows one of three things: the instructions on a first launch that has not shown them yet, the
 * favorite camera player if a favorite exists, or the map. Afterwards the map container swaps
 * between the map and the favorite player. Banner and instructions fragments are added on top of
 * it and kept in fields so they can be removed later. The first two menu items are shown or hidden
 * to match which view is up.
 */
package com.ralritro.sanibel_bound.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ralritro.sanibel_bound.R;
import com.ralritro.sanibel_bound.fragments.BannerFragment;
import com.ralritro.sanibel_bound.fragments.CamerasListFragment;
import com.ralritro.sanibel_bound.fragments.CamerasMapFragment;
import com.ralritro.sanibel_bound.fragments.FavoriteCameraPlayerFragment;
import com.ralritro.sanibel_bound.fragments.InstructionsFragment;
import com.ralritro.sanibel_bound.helper.Globals;
import com.ralritro.sanibel_bound.helper.Utils;
import com.ralritro.sanibel_bound.model.TrafficCamera;

public class MainActivity extends BaseActivity {

    /**
     * Saved in onCreateOptionsMenu so that later view switches can update the items; it is null
     * until the menu exists.
     */
    private Menu menu;
    private Globals globals;
    private Utils utils;
    /**
     * Stays null when no camera is a favorite; it is only set in onCreate.
     */
    public TrafficCamera favoriteCamera;
    /**
     * Non-null while this activity has a banner fragment added over the map; toggling and view
     * switches reset it.
     */
    private BannerFragment banner;
    private InstructionsFragment instructions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        CamerasMapFragment camerasMap   = new CamerasMapFragment();
        CamerasListFragment camerasList = new CamerasListFragment();

        transaction.add(R.id.fragment_cameras_map, camerasMap);
        transaction.add(R.id.fragment_cameras_list, camerasList);
        // This first map is replaced at once by showFavoriteCameraPlayer or showCamerasMap, unless
        // the instructions are chosen, in which case they are added on top of it.
        transaction.commit();

        globals = Globals.getInstance();
        utils   = new Utils();

        // The loop stops at the first match, so when several cameras test as favorite only the
        // earliest in list order is used.
        for (TrafficCamera trafficCamera: globals.cameras) {
            if (utils.isFavoriteTrafficCamera(trafficCamera)) {
                favoriteCamera = trafficCamera;
                break;
            }
        }

        if (globals.isFirstAppLaunch && ! utils.wereInstructionsShown()) {
            // The new View only fills the parameter; showInstructions hands it to hideBanner,
            // which does not read it.
            showInstructions(new View(this));
        } else if (favoriteCamera != null) {
            showFavoriteCameraPlayer();
        } else {
            showCamerasMap();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Hide both buttons when there is no favorite camera
        this.menu = menu;

        // Together the two checks give: with no favorite both items end up hidden, since the
        // second check hides item 1 again; with a favorite only item 0 is hidden and item 1 stays
        // visible, matching the player view.
        if (favoriteCamera == null) {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(false);
        }

        // Toggle visibility of map and favorite buttons
        if (favoriteCamera != null) {
            menu.getItem(0).setVisible(false);
        } else {
            menu.getItem(1).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true below, including ids that no case matches.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_favorite_camera:
                showFavoriteCameraPlayer();
                break;
            case R.id.action_map:
                showCamerasMap();
                break;
            case R.id.action_toggle_banner:
                // A null field means no banner is tracked, so each press alternates between adding
                // a new banner and removing the current one.
                if (banner == null) {
                    // Show banner
                    banner  = new BannerFragment();
                    addTopFragment(banner);
                } else {
                    // Hide banner
                    removeFragment(banner);
                    banner = null;
                }
                break;
        }

        return true;
    }

    private void showFavoriteCameraPlayer() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        FavoriteCameraPlayerFragment favorite = new FavoriteCameraPlayerFragment();

        // menu is still null when this runs from onCreate, because the options menu is created
        // later.
        if (menu != null) {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(true);
        }

        // replace removes every fragment in the map container, including any banner or
        // instructions added over it, so the banner is no longer shown.
        transaction.replace(R.id.fragment_cameras_map, favorite);
        transaction.commit();
        banner = null;
    }

    private void showCamerasMap() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        CamerasMapFragment map = new CamerasMapFragment();

        if (menu != null) {
            menu.getItem(0).setVisible(true);
            menu.getItem(1).setVisible(false);
        }

        transaction.replace(R.id.fragment_cameras_map, map);
        transaction.commit();
        // replace also drops any banner in the map container, so the reference is cleared just as
        // it is in showFavoriteCameraPlayer.
        banner = null;
    }

    public void hideBanner(View v) {
        // removeFragment skips null, so with no banner up this call only resets the field.
        removeFragment(banner);
        banner      = null;
    }

    public void showInstructions(View v) {
        // Removes any banner first, so only the instructions sit over the map.
        hideBanner(v);
        instructions = new InstructionsFragment();
        addTopFragment(instructions);
    }

    public void hideInstructions(View v) {
        // Removes the fragment last created by showInstructions; if none was ever created, the
        // null check makes this call do nothing.
        removeFragment(instructions);
    }

    public void showIntroVideoActivity(View v) {
        startActivity(IntroVideoActivity.class);
    }

    /**
     * The id goes under the "cameraId" extra, which TrafficCameraActivity reads to choose its
     * camera.
     */
    public void showTrafficCameraActivity(String cameraId) {
        Intent intent = new Intent(this, TrafficCameraActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("cameraId", cameraId);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * add stacks the fragment over what is already in the map container and replaces nothing, so
     * the map or player stays underneath.
     */
    protected void addTopFragment(Fragment fragmentToAdd) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_cameras_map, fragmentToAdd);
        transaction.commit();
    }

    protected void removeFragment(Fragment fragmentToRemove) {
        if (fragmentToRemove == null) return;

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(fragmentToRemove);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {}
}
