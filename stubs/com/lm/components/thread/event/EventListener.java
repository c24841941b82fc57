// Stand-in for the outside lm event component: receives the events posted under the id it is registered for.
package com.lm.components.thread.event;

public interface EventListener {
    void onEvent(Event event);
}
