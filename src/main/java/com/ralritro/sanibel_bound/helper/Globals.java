package com.ralritro.sanibel_bound.helper;

import com.ralritro.sanibel_bound.model.TrafficCamera;

import java.util.ArrayList;

/**
 * State shared by the screens for the life of the process.
 */
public class Globals {

    public static final String LOG_TAG = "SanibelBound";

    private static Globals instance;

    /**
     * The fetched cameras; SplashActivity sets them, the other screens read them.
     */
    public static ArrayList<TrafficCamera> cameras = new ArrayList<TrafficCamera>();

    /**
     * Read once per process; reading it marks the app as launched.
     */
    public boolean isFirstAppLaunch = new Utils().isFirstAppLaunch();

    public static synchronized Globals getInstance() {
        if (instance == null) {
            instance = new Globals();
        }
        return instance;
    }
}
