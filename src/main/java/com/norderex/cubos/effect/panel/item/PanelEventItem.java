/*
 * Hands a panel item the EventBus of its panel through a setter.
 */
package com.norderex.cubos.effect.panel.item;

import org.greenrobot.eventbus.EventBus;

/**
 * A panel item that talks over the panel's event bus.
 */
public interface PanelEventItem {

    void setEventBus(EventBus eventBus);
}
