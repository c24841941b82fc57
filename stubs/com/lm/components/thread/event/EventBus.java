// Stand-in for the outside lm event component: an in-process bus keyed by Event.id.
package com.lm.components.thread.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final ConcurrentHashMap<String, CopyOnWriteArrayList<EventListener>> listeners = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /**
     * Registering the same listener twice under one id keeps a single entry.
     */
    public void register(String eventId, EventListener listener) {
        if (eventId == null || listener == null) {
            return;
        }
        listeners.putIfAbsent(eventId, new CopyOnWriteArrayList<EventListener>());
        listeners.get(eventId).addIfAbsent(listener);
    }

    public void unregister(String eventId, EventListener listener) {
        if (eventId == null || listener == null) {
            return;
        }
        List<EventListener> list = listeners.get(eventId);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Delivers to the listeners registered under event.id. UI events reach them on the main looper
     * (at once when posted there); other events at once on the posting thread. An event with no
     * listener is dropped.
     */
    public void post(final Event event) {
        if (event == null || event.id == null) {
            return;
        }
        final List<EventListener> list = listeners.get(event.id);
        if (list == null || list.isEmpty()) {
            return;
        }
        if (event.eventType == Event.EventType.UI && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(list, event);
                }
            });
        } else {
            deliver(list, event);
        }
    }

    private static void deliver(List<EventListener> list, Event event) {
        for (EventListener listener : list) {
            listener.onEvent(event);
        }
    }
}
