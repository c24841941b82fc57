/*
 * A data-less event with the id HideH5EntranceEvent, marked with the UI event type.
 */
package com.norderex.cubos.business.web.event;

import com.lm.components.thread.event.Event;

public class HideH5EntranceEvent extends Event {

    public HideH5EntranceEvent() {
        id = "HideH5EntranceEvent";
        eventType = EventType.UI;
    }
}
