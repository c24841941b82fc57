/*
 * Static one-line helpers that hand each collaborator of an EffectPanelHost to its matching
 * setter. The collaborators are the download callback, data observer, event and state listeners,
 * selection tracker and EventBus. None of the helpers checks its arguments, so a null host fails
 * with NullPointerException and a null collaborator is passed on unchanged.
 */
package com.norderex.cubos.effect.panel.item;

import com.norderex.cubos.effect.panel.core.downloader.EffectDownloadCallback;
import com.norderex.cubos.effect.panel.data.EffectDataObserver;
import com.norderex.cubos.effect.panel.data.EffectSelectionTracker;
import com.norderex.cubos.effect.panel.listener.EffectEventListener;
import com.norderex.cubos.effect.panel.listener.EffectStateListener;

import org.greenrobot.eventbus.EventBus;

public final class ItemListenerBinder {

    public static void bindDownloadCallback(EffectPanelHost host, EffectDownloadCallback callback) {
        host.setDownloadCallback(callback);
    }

    public static void bindDataObserver(EffectPanelHost host, EffectDataObserver observer) {
        host.setDataObserver(observer);
    }

    public static void bindEventListener(EffectPanelHost host, EffectEventListener listener) {
        host.setEventListener(listener);
    }

    public static void bindStateListener(EffectPanelHost host, EffectStateListener listener) {
        host.setStateListener(listener);
    }

    public static void bindSelectionTracker(EffectPanelHost host, EffectSelectionTracker tracker) {
        host.setSelectionTracker(tracker);
    }

    public static void bindEventBus(EffectPanelHost host, EventBus eventBus) {
        host.setEventBus(eventBus);
    }
}
