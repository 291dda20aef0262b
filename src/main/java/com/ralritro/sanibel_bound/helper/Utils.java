/*
 * Keeps the app's persistent state in the default SharedPreferences: first-launch and instructions
 * flags, the favorite camera id and the camera order. Each method opens the preferences through
 * the application context and writes with a synchronous commit. The two flag methods both read and
 * set their flag, so only their first call sees the unset value. updateCamerasOrder stores the
 * order that sortCameras applies to freshly fetched lists.
 */
package com.ralritro.sanibel_bound.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralritro.sanibel_bound.Application;
import com.ralritro.sanibel_bound.model.TrafficCamera;

import java.util.ArrayList;
import java.util.Arrays;

public class Utils
{
    private String PREF_WAS_LAUNCHED_BEFORE = "was_launched_before";
    private String PREF_WERE_INSTRUCTIONS_SHOWN = "were_instructions_shown";
    private String PREF_FAVORITE_CAMERA_ID = "favorite_camera_id";
    private String PREF_CAMERAS_ORDER = "cameras_order";

    private SharedPreferences getPreferences()
    {
        Context context = Application.getAppContext();

        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Utils()
    {

    }

    /**
     * Returns true on the very first call and false on every later one, because the flag is set to
     * true whatever it held.
     */
    public boolean isFirstAppLaunch()
    {
        SharedPreferences preferences = this.getPreferences();

        boolean wasLaunchedBefore = preferences.getBoolean(PREF_WAS_LAUNCHED_BEFORE, false);

        // mark as launched
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREF_WAS_LAUNCHED_BEFORE, true);
        editor.commit();

        return !wasLaunchedBefore;
    }

    /**
     * Unlike isFirstAppLaunch, returns the stored value itself: false on the first call, true
     * afterwards.
     */
    public boolean wereInstructionsShown()
    {
        SharedPreferences preferences = this.getPreferences();

        boolean wereInstructionsShown = preferences.getBoolean(PREF_WERE_INSTRUCTIONS_SHOWN, false);

        // mark as shown
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREF_WERE_INSTRUCTIONS_SHOWN, true);
        editor.commit();

        return wereInstructionsShown;
    }

    public void setFavoriteTrafficCamera(TrafficCamera camera)
    {
        SharedPreferences preferences = this.getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_FAVORITE_CAMERA_ID, camera.getId());
        editor.commit();
    }

    public boolean isFavoriteTrafficCamera(TrafficCamera camera)
    {
        SharedPreferences preferences = this.getPreferences();

        // With no favorite saved this is null, so the comparison is false.
        String cameraId = preferences.getString(PREF_FAVORITE_CAMERA_ID, null);
        return (camera.getId().equals(cameraId));
    }

    public void updateCamerasOrder(ArrayList<TrafficCamera> trafficCameras)
    {
        ArrayList<String> ids = new ArrayList<String>();
        for (TrafficCamera trafficCamera : trafficCameras) {
            ids.add(trafficCamera.getId());
        }

        SharedPreferences preferences = this.getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        // Ids are stored as one comma-joined string, e.g. "b,a,c". An id containing a comma would
        // split apart when read back.
        editor.putString(PREF_CAMERAS_ORDER, TextUtils.join(",", ids));
        editor.commit();
    }

    public ArrayList<TrafficCamera> sortCameras(ArrayList<TrafficCamera> trafficCameras)
    {
        SharedPreferences preferences = this.getPreferences();
        String camerasOrder = preferences.getString(PREF_CAMERAS_ORDER, null);

        if (camerasOrder == null) {
            return trafficCameras;
        }

        ArrayList<TrafficCamera> sortedCameras = new ArrayList<TrafficCamera>();

        // Example: stored "b,a" with fetched cameras a, b, c gives b, a from this loop and c from
        // the next. Stored ids with no matching camera are skipped.
        String[] ids = camerasOrder.split(",");
        for (String id : ids) {
            for (TrafficCamera camera : trafficCameras) {
                if (camera.getId().equals(id)) {
                    sortedCameras.add(camera);
                }
            }
        }

        // add cameras that are not ordered yet to the end of the list.
        for (TrafficCamera camera : trafficCameras) {
            if (!Arrays.asList(ids).contains(camera.getId())) {
                sortedCameras.add(camera);
            }
        }

        return sortedCameras;
    }
}
