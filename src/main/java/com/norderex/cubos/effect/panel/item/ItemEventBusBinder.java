/*
 * Passes an EventBus to a PanelEventItem through its setEventBus method.
 */
package com.norderex.cubos.effect.panel.item;

import org.greenrobot.eventbus.EventBus;

public final class ItemEventBusBinder {

    public static void bindEventBus(PanelEventItem item, EventBus eventBus) {
        item.setEventBus(eventBus);
    }
}
