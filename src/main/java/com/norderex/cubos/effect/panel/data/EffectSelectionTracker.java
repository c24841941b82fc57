/*
 * Tracks the selected effect id and how many times in a row the same id has been selected again,
 * and tells registered listeners when a different id is selected. selectEffect compares against
 * currentEffectId and resetSelection ignores it, and neither of them changes it. Only
 * setCurrentEffectId changes it.
 */
package com.norderex.cubos.effect.panel.data;

import com.norderex.cubos.common.utils.IdGenerator;

import java.util.ArrayList;
import java.util.List;

public class EffectSelectionTracker {
    private int repeatCount;
    private long currentEffectId = IdGenerator.getDefaultEffectId();
    /**
     * Listeners are notified in registration order, and addListener keeps this list free of null
     * and duplicate entries.
     */
    private List<SelectionListener> listeners = new ArrayList<>();

    public long getCurrentEffectId() {
        return currentEffectId;
    }

    public void setCurrentEffectId(long effectId) {
        this.currentEffectId = effectId;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    /**
     * Unlike selectEffect, this zeroes the counter and notifies every listener even when newId
     * equals the current id.
     */
    public void resetSelection(long newId) {
        this.repeatCount = 0;
        for (SelectionListener listener : listeners) {
            listener.onEffectIdChanged(newId);
        }
    }

    // Selecting the current effect again only bumps the repeat counter.
    public void selectEffect(long newId) {
        if (newId != this.currentEffectId) {
            this.repeatCount = 0;
            for (SelectionListener listener : listeners) {
                listener.onEffectIdChanged(newId);
            }
        } else {
            this.repeatCount++;
        }
    }

    /**
     * Returns false for null or an already registered listener, so each listener hears a change
     * once.
     */
    public boolean addListener(SelectionListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return false;
        }
        return listeners.add(listener);
    }

    public boolean removeListener(SelectionListener listener) {
        if (listener == null || !listeners.contains(listener)) {
            return false;
        }
        return listeners.remove(listener);
    }

    public interface SelectionListener {
        void onEffectIdChanged(long newId);
    }
}
