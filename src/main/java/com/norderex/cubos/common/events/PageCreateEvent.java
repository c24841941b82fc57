/*
 * Payload-free UI event; listeners match it only by the id "PageCreateEvent".
 */
package com.norderex.cubos.common.events;

import com.lm.components.thread.event.Event;

/**
 * Posted when the main (camera) page is created.
 */
public class PageCreateEvent extends Event {

    public PageCreateEvent() {
        this.id = "PageCreateEvent";
        this.eventType = EventType.UI;
    }
}
