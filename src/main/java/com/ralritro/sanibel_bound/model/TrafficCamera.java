/*
 * Holds one camera's values from the feed as seven strings, set once by the constructor and read
 * back unchanged through the getters, since there are no setters. No value is parsed here, so
 * numbers stay text. The tests show the other code turning latitude "26.42" into the marker
 * position 26.42, and the id "2" into the list item id 2.
 */
package com.ralritro.sanibel_bound.model;

/**
 * A traffic camera of the feed; every field is kept as the feed's string.
 */
public class TrafficCamera {

    private String id;
    private String name;
    private String description;
    private String imageUrl;
    private String cameraUrl;
    private String latitude;
    private String longitude;

    /**
     * Takes seven String parameters in a fixed order, so swapped arguments still compile and only
     * show up as wrong screens.
     */
    public TrafficCamera(String id, String name, String description, String imageUrl, String cameraUrl, String latitude, String longitude) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.cameraUrl = cameraUrl;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCameraUrl() {
        return cameraUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
