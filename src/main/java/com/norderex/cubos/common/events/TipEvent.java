/*
 * Immutable UI event carrying a string resource id and the color to draw it in, under the id
 * "TipEvent".
 */
package com.norderex.cubos.common.events;

import com.lm.components.thread.event.Event;

/**
 * Asks the UI to show a short tip: a string resource drawn in an ARGB color.
 */
public class TipEvent extends Event {
    public final int textResId;
    /**
     * The color is stored as given as a packed ARGB int; 0xFFFF0000, for example, is opaque red.
     */
    public final int color;

    public TipEvent(int textResId, int color) {
        this.id = "TipEvent";
        this.eventType = EventType.UI;
        this.textResId = textResId;
        this.color = color;
    }
}
