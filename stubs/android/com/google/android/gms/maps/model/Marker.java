/*
 * Stand-in for Google Maps for Android's Marker (not served here).
 */
package com.google.android.gms.maps.model;

/**
 * Only keeps the position, title and tag given to it; nothing is drawn.
 */
public final class Marker {

    private final LatLng position;
    private final String title;
    private Object tag;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
