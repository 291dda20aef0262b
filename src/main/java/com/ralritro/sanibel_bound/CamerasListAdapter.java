/*
 * Backs a list view with the shared camera list in Globals, building one row per camera from its
 * name, an image downloaded asynchronously from its image URL, and a favorite marker. The marker
 * is hidden unless Utils reports the camera as the favorite. Item ids are parsed from each
 * camera's id string and declared stable, so the list widget can tell rows apart by camera rather
 * than by position.
 */
package com.ralritro.sanibel_bound;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritro.sanibel_bound.helper.DownloadImageTask;
import com.ralritro.sanibel_bound.helper.Globals;
import com.ralritro.sanibel_bound.helper.Utils;
import com.ralritro.sanibel_bound.model.TrafficCamera;

/**
 * Adapter for the list of traffic cameras
 */
public class CamerasListAdapter extends ArrayAdapter<TrafficCamera> {

    /**
     * Returned by getItemId for any position outside the shared camera list.
     */
    final int INVALID_ID      = -1;
    private Utils utils       = new Utils();

    public CamerasListAdapter(Context context) {
        // The adapter is handed the list object held in Globals at construction time, so a later
        // reassignment of Globals.cameras leaves this adapter on the earlier list.
        super(context, R.layout.camera_row_layout, Globals.getInstance().cameras);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new row and starts a new image
        // download.
        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.camera_row_layout, parent, false);
        TrafficCamera trafficCamera = getItem(position);

        ImageView imageView   = rowView.findViewById(R.id.camera_row_image);
        TextView textView     = rowView.findViewById(R.id.camera_row_title);
        ImageView favoriteView = rowView.findViewById(R.id.camera_row_favorite);

        textView.setText(trafficCamera.getName());
        new DownloadImageTask(imageView).execute(trafficCamera.getImageUrl());

        // The marker is only ever hidden here; for the favorite camera it keeps whatever
        // visibility the row layout gives it.
        if (! utils.isFavoriteTrafficCamera(trafficCamera)) {
            favoriteView.setVisibility(View.GONE);
        }

        return rowView;
    }

    @Override
    public long getItemId(int position) {
        if (position >= 0 && position < Globals.getInstance().cameras.size())  {
            // The id string is parsed as a number, e.g. "42" gives 42; an id that is not numeric
            // throws NumberFormatException.
            return Long.valueOf(getItem(position).getId());
        } else {
            return INVALID_ID;
        }
    }

    @Override
    public boolean hasStableIds() {
        // Declares that an id from getItemId keeps naming the same camera when the data changes.
        return true;
    }
}
