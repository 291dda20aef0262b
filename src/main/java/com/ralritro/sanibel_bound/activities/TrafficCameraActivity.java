/*
 * Shows one camera's live video stream, its description and its status. The camera is picked by
 * matching the "cameraId" extra against each camera's id, or is the first camera in
 * Globals.cameras when the intent carries no extras. The stream starts once it is prepared.
 * Playback errors, apart from the combination of unknown error and system extra, set the status
 * text to offline. The first menu item makes this camera the favorite through Utils, after which
 * it shows a filled star and is disabled.
 */
package com.ralritro.sanibel_bound.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ralritro.sanibel_bound.R;
import com.ralritro.sanibel_bound.helper.Globals;
import com.ralritro.sanibel_bound.helper.Utils;
import com.ralritro.sanibel_bound.model.TrafficCamera;

public class TrafficCameraActivity extends BaseActivity {

    private TrafficCamera camera;
    /**
     * Refers to the shared singleton; its camera list must not be empty, since onCreate reads
     * element 0 before it looks at the extras.
     */
    protected Globals globals = Globals.getInstance();

    private VideoView video;
    private TextView description;
    private TextView status;
    private Menu menu;
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_camera);


        Intent intent = getIntent();
        Bundle data   = intent.getExtras();
        // Used when the intent carries no extras; get(0) throws on an empty list.
        String id     = globals.cameras.get(0).getId();

        if (data != null) {
            // With extras present but no "cameraId" key, id becomes null and no camera matches in
            // the loop below.
            id = data.getString("cameraId");
        }

        // Set current camera
        for (TrafficCamera trafficCamera: globals.cameras) {
            // If no camera's id equals id, camera stays null.
            if (trafficCamera.getId().equals(id)) {
                camera = trafficCamera;
                break;
            }
        }

        // Init action bar
        getSupportActionBar().setTitle(camera.getName());
        // The home button is handled in onOptionsItemSelected under android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(true);


        // Init elements on the screen
        video       = findViewById(R.id.traffic_camera_player);
        description = findViewById(R.id.traffic_camera_description);
        status      = findViewById(R.id.traffic_camera_status);

        // Set screen content
        description.setText(camera.getDescription());

        // Init video player
        initializeVideoPlayer();

        // Init helper object
        utils = new Utils();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_traffic_camera, menu);

        this.menu = menu;

        updateMenuButtons();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Starts a new MainActivity instead of going back, so its onCreate runs again and
                // picks the favorite and the starting view anew.
                startActivity(MainActivity.class);
                break;
            case R.id.action_add_favorite:
                utils.setFavoriteTrafficCamera(camera);
                // Refreshes the button right away, so a camera that just became favorite shows a
                // filled, disabled star.
                updateMenuButtons();
                Toast.makeText(this, "Favorite camera have been updated", Toast.LENGTH_SHORT).show();
                break;
        }

        return true;
    }

    private void updateMenuButtons() {
        // Item 0 is treated as the favorite button; for a camera that is not the favorite, the
        // menu keeps its inflated state.
        if (utils.isFavoriteTrafficCamera(camera)) {
            MenuItem favoriteButton = menu.getItem(0);

            // Update favorite button
            favoriteButton.setIcon(R.drawable.star_filled);
            favoriteButton.setEnabled(false);
        }
    }

    private void initializeVideoPlayer() {
        // Check if currently playing
        if(video.isPlaying()) {
            video.pause();
        }

        Uri uri = Uri.parse(camera.getCameraUrl());
        video.setVideoURI(uri);

        MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only once the stream has been prepared.
                mp.start();
            }
        };

        // Setup on error listener
        MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks this pair as handled, so the status text stays as it is.
                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == MediaPlayer.MEDIA_ERROR_SYSTEM) {
                    return true;
                }

                status.setText(getString(R.string.traffic_camera_status_offline));

                // Returning false leaves VideoView to run its own error handling after the status
                // has been set to offline.
                return false;
            }
        };

        // Assign listeners
        video.setOnPreparedListener(onPreparedListener);
        video.setOnErrorListener(onErrorListener);
    }
}
