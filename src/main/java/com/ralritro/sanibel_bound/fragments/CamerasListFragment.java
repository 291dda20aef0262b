/*
 * Lists the traffic cameras and opens a camera's screen when its row is tapped. The adapter is
 * built from the host activity. A tap looks up the tapped TrafficCamera through that adapter and
 * hands its id to MainActivity.
 */
package com.ralritro.sanibel_bound.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralritro.sanibel_bound.CamerasListAdapter;
import com.ralritro.sanibel_bound.R;
import com.ralritro.sanibel_bound.activities.MainActivity;
import com.ralritro.sanibel_bound.model.TrafficCamera;

public class CamerasListFragment extends ListFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cameras_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setListAdapter(new CamerasListAdapter(getActivity()));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The cast requires this fragment to be hosted by MainActivity; any other host throws
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) this.getActivity();

        TrafficCamera trafficCamera = (TrafficCamera) this.getListAdapter().getItem(position);

        mainActivity.showTrafficCameraActivity(trafficCamera.getId());
    }
}
