/*
 * Static helpers that pass a Context or an EventBus to a PanelItem through its own setters, one
 * call each.
 */
package com.norderex.cubos.effect.panel.item;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public final class ItemContextBinder {

    public static void bindContext(PanelItem item, Context context) {
        item.setContext(context);
    }

    public static void bindEventBus(PanelItem item, EventBus eventBus) {
        item.setEventBus(eventBus);
    }
}
