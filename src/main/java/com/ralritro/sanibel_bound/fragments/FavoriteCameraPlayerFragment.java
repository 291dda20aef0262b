/*
 * Plays the live stream of the user's favorite camera in a VideoView. The stream address comes
 * from MainActivity.favoriteCamera, which must be set before this view is created. Playback starts
 * as soon as the player is prepared, and playback errors are swallowed.
 */
package com.ralritro.sanibel_bound.fragments;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.ralritro.sanibel_bound.R;
import com.ralritro.sanibel_bound.activities.MainActivity;

public class FavoriteCameraPlayerFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorite_camera_player, container, false);

        VideoView videoView = v.findViewById(R.id.favorite_camera_player);


        MainActivity mainActivity = (MainActivity) getActivity();
        videoView.setVideoURI(Uri.parse(mainActivity.favoriteCamera.getCameraUrl()));


        MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        };

        MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and calls no completion listener; the view just stays without video.
                return true;
            }
        };


        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnErrorListener(errorListener);

        return v;
    }
}
