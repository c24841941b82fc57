/*
 * Immutable UI event that carries the picked place name to listeners registered under its id.
 */
package com.norderex.cubos.common.events;

import com.lm.components.thread.event.Event;

/**
 * Posted when the user picks a place for the watermark.
 */
public class LocationSelectEvent extends Event {
    public final String locationName;

    public LocationSelectEvent(String locationName) {
        // This id is the key listeners register under on EventBus, so it must match exactly.
        this.id = "LocationSelectEvent";
        // UI is the event type every event in this package uses.
        this.eventType = EventType.UI;
        this.locationName = locationName;
    }
}
