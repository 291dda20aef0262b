/*
 * Fetches the traffic camera list from the service and turns it into TrafficCamera objects.
 * getTrafficCameras has HttpHandler GET the JSON text and reads each entry of its "items" array
 * into a camera. It then passes the list through Utils.sortCameras so the user's saved order is
 * applied. A failed request or a parse error is not thrown to the caller; it yields an empty or
 * partial list instead.
 */
package com.ralritro.sanibel_bound.api;

import android.util.Log;

import com.ralritro.sanibel_bound.helper.Globals;
import com.ralritro.sanibel_bound.helper.Utils;
import com.ralritro.sanibel_bound.model.TrafficCamera;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final  class Client
{
    private static String baseURL = "http://www.island-cameras.example/";

    private HttpHandler http;

    public Client() {
        this.http = new HttpHandler();
    }

    public ArrayList<TrafficCamera> getTrafficCameras()
    {

        ArrayList<TrafficCamera> trafficCameras = new ArrayList<TrafficCamera>();

        // Making a request to url and getting response
        String jsonStr = this.http.makeServiceCall(baseURL + "mobile_api/traffic_cameras");


        // A null body means the request failed; the empty list still goes through sorting and is
        // returned.
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                JSONArray cameras = jsonObj.getJSONArray("items");

                // looping through all cameras
                for (int i = 0; i < cameras.length(); i++) {
                    JSONObject c = cameras.getJSONObject(i);

                    String id = c.getString("id");
                    String name = c.getString("name");
                    String description = c.getString("description");
                    String imageUrl = c.getString("image_url");
                    String cameraUrl = c.getString("camera_url");
                    // Coordinates stay as strings here; the map fragment parses them to doubles
                    // later.
                    String latitude = c.getString("latitude");
                    String longitude = c.getString("longitude");

                    TrafficCamera trafficCamera = new TrafficCamera(id, name, description, imageUrl, cameraUrl, latitude, longitude);

                    trafficCameras.add(trafficCamera);
                }
            } catch (final JSONException e) {
                // A malformed entry or missing key ends the loop. Cameras parsed before it are
                // kept and the rest are dropped.
                Log.e(Globals.LOG_TAG, "Json parsing error: " + e.getMessage());
            }
        }

        Utils utils = new Utils();
        return utils.sortCameras(trafficCameras);
    }
}
