/*
 * Shows every traffic camera as a marker on an embedded map and opens a camera's screen when its
 * marker's info window is tapped. onCreateView starts the MapView and asks for the map
 * asynchronously. When the map is ready, markers are added from the shared camera list in Globals,
 * each tagged with the camera id. The view is fitted to all markers once, and onInfoWindowClick
 * reads the tag back.
 */
package com.ralritro.sanibel_bound.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralritro.sanibel_bound.R;
import com.ralritro.sanibel_bound.activities.MainActivity;
import com.ralritro.sanibel_bound.helper.Globals;
import com.ralritro.sanibel_bound.model.TrafficCamera;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class CamerasMapFragment extends Fragment implements GoogleMap.OnInfoWindowClickListener
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cameras_map, container, false);

        MapView mapView = v.findViewById(R.id.cameras_map);
        // MapView needs its lifecycle methods forwarded by hand; here only onCreate and onResume
        // are forwarded.
        mapView.onCreate(savedInstanceState);
        mapView.onResume(); // needed to get the map to display immediately


        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        final CamerasMapFragment fragment = this;
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

                // markers
                Globals globals = Globals.getInstance();

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // The bounds builder needs at least one point, so the camera list must be
                // non-empty when the map is ready. Each latitude and longitude string must also
                // parse as a double.
                for (TrafficCamera trafficCamera : globals.cameras) {
                    LatLng position = new LatLng(Double.parseDouble(trafficCamera.getLatitude()), Double.parseDouble(trafficCamera.getLongitude()));

                    builder.include(position);

                    googleMap.addMarker(new MarkerOptions().position(position).title(trafficCamera.getName())).setTag(trafficCamera.getId());
                }

                // info window click
                googleMap.setOnInfoWindowClickListener(fragment);

                // zooming
                final LatLngBounds bounds = builder.build();

                // Fitting to bounds with padding needs the map to be laid out first, so the move
                // waits for the first idle event.
                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        // 43 dp of padding in pixels, e.g. 86 px at a density of 2.0.
                        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics());

                        // remove listener to prevent position reset on camera move.
                        googleMap.setOnCameraIdleListener(null);

                        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, Math.round(pixels)));
                    }
                });
            }
        });

        return v;
    }


    //
    // GoogleMap.OnInfoWindowClickListener
    //

    @Override
    public void onInfoWindowClick(Marker marker) {
        MainActivity mainActivity = (MainActivity) this.getActivity();
        mainActivity.showTrafficCameraActivity(String.valueOf(marker.getTag()));
    }
}
