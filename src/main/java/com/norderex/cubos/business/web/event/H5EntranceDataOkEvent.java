/*
 * An event that carries no data, identified by the string id H5EntranceDataOkEvent.
 */
package com.norderex.cubos.business.web.event;

import com.lm.components.thread.event.Event;

public class H5EntranceDataOkEvent extends Event {
    public H5EntranceDataOkEvent() {
        id = "H5EntranceDataOkEvent";
    }
}
