/*
 * Single-method contract through which a panel item receives its Context from outside.
 */
package com.norderex.cubos.effect.panel.item;

import android.content.Context;

/**
 * A panel item that needs a context.
 */
public interface PanelContextItem {

    void setContext(Context context);
}
