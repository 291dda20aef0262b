/*
 * Stand-in for Google Maps for Android's GoogleMap (not served here): shows each marker as a label
 * in MapView (the label's tag is its Marker), and keeps the listeners and the last camera update.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final MapView view;
    private OnInfoWindowClickListener infoWindowClickListener;
    OnCameraIdleListener cameraIdleListener;
    public CameraUpdate cameraUpdate;

    GoogleMap(MapView view) {
        this.view = view;
    }

    /**
     * Adds the marker's label to the map view; a click on it is a click on the marker's info window.
     */
    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options.position, options.title);
        TextView label = new TextView(view.getContext());
        label.setText(options.title);
        label.setTag(marker);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        view.addView(label);
        return marker;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraUpdate = update;
    }
}
