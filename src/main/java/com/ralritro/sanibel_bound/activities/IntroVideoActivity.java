/*
 * Plays the bundled intro video with playback controls and opens the main screen when it ends. A
 * view click handler opens the main screen at once. The back button does nothing.
 */
package com.ralritro.sanibel_bound.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralritro.sanibel_bound.R;

public class IntroVideoActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_video);

        VideoView video = findViewById(R.id.intro_video_player);
        // An android.resource URI built from this app's package name and the raw resource id
        // addresses the video packed inside the app.
        Uri uri         = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro_video);
        MediaController mediaController = new MediaController(this);

        video.setVideoURI(uri);
        video.setMediaController(mediaController);
        video.requestFocus();
        video.start();

        // finish() is never called, so this activity stays on the back stack under MainActivity.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                startActivity(MainActivity.class);
            }
        });

    }

    public void showMainActivity(View v) {
        startActivity(MainActivity.class);
    }

    @Override
    public void onBackPressed() {}
}
