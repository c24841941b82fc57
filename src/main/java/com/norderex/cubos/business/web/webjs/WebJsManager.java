/*
 * Process-wide singleton owning one ListenerRegistry, whose activity-result listeners the pages
 * add and remove.
 */
package com.norderex.cubos.business.web.webjs;

import com.norderex.cubos.business.web.webjs.bridge.ActivityResultListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners the web pages notify (activity results of pickers started for a page).
 */
public final class WebJsManager {

    public static final WebJsManager INSTANCE = new WebJsManager();

    private final ListenerRegistry listenerRegistry = new ListenerRegistry();

    private WebJsManager() {
    }

    public ListenerRegistry getListenerRegistry() {
        return listenerRegistry;
    }

    public static final class ListenerRegistry {

        /**
         * CopyOnWriteArrayList copies on every change, so a loop over the list works on a
         * snapshot. A listener that removes itself during dispatch does not break the loop. A
         * listener added during dispatch is not called until the next result.
         */
        private final List<ActivityResultListener> activityResultListeners = new CopyOnWriteArrayList<>();

        /**
         * The live list: listeners are added to and removed from it directly. It may change while
         * it is iterated.
         */
        public List<ActivityResultListener> getActivityResultListeners() {
            return activityResultListeners;
        }
    }
}
