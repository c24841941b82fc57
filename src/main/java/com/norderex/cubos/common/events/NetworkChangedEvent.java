/*
 * Event for connectivity changes. The constructor sets only the id and type, so the poster must
 * fill networkState before posting.
 */
package com.norderex.cubos.common.events;

import com.lm.components.thread.event.Event;

/**
 * Posted on a connectivity change; networkState is NetworkUtils2.getNetworkState's value.
 */
public class NetworkChangedEvent extends Event {
    public int networkState;

    public NetworkChangedEvent() {
        this.id = "NetworkChangedEvent";
        this.eventType = EventType.UI;
    }
}
