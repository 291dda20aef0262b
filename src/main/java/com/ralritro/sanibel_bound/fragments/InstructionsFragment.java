/*
 * Fragment that only inflates the instructions layout.
 */
package com.ralritro.sanibel_bound.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralritro.sanibel_bound.R;

public class InstructionsFragment extends Fragment
{
    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay
     * available.
     */
    public InstructionsFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_instructions, container, false);
    }
}
