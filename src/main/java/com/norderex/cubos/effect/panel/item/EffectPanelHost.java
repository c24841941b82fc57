/*
 * Contract for handing the effect panel its download callback, data observer, event and state
 * listeners, selection tracker and event bus; the interface sets no order for these calls.
 */
package com.norderex.cubos.effect.panel.item;

import com.norderex.cubos.effect.panel.core.downloader.EffectDownloadCallback;
import com.norderex.cubos.effect.panel.data.EffectDataObserver;
import com.norderex.cubos.effect.panel.data.EffectSelectionTracker;
import com.norderex.cubos.effect.panel.listener.EffectEventListener;
import com.norderex.cubos.effect.panel.listener.EffectStateListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The effect panel, given its collaborators through these setters.
 */
public interface EffectPanelHost {

    void setDownloadCallback(EffectDownloadCallback callback);

    void setDataObserver(EffectDataObserver observer);

    void setEventListener(EffectEventListener listener);

    void setStateListener(EffectStateListener listener);

    void setSelectionTracker(EffectSelectionTracker tracker);

    /**
     * The bus is passed in, so the caller decides which EventBus instance the panel uses.
     */
    void setEventBus(EventBus eventBus);
}
