package com.norderex.cubos.effect.panel.item;

/**
 * A panel item that needs both a context and the panel's event bus.
 */
public interface PanelItem extends PanelContextItem, PanelEventItem {
}
