// Stand-in for the outside lm event component: the base of every event posted on its EventBus.
package com.lm.components.thread.event;

/**
 * Subclasses set {@link #id} (the key listeners register under) in their constructor and may set
 * {@link #eventType} to {@link EventType#UI} to be delivered on the main looper.
 */
public class Event {

    public enum EventType {
        UI,
        BACKGROUND
    }

    public String id;

    public EventType eventType = EventType.BACKGROUND;
}
