/*
 * Event with the id "LocationEvent" that carries whether a location lookup succeeded and the
 * resulting LocationInfo; both values are fixed at construction.
 */
package com.norderex.cubos.core;

import com.lm.components.location.LocationInfo;
import com.lm.components.thread.event.Event;

public class LocationEvent extends Event {
    private boolean success;
    private LocationInfo location;

    public LocationEvent(boolean success, LocationInfo location) {
        this.id = "LocationEvent";
        this.success = success;
        this.location = location;
    }

    public boolean isSuccess() {
        return success;
    }

    public LocationInfo getLocation() {
        return location;
    }
}
