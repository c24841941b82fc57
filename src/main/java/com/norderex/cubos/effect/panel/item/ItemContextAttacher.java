/*
 * Hands a Context to a PanelContextItem through its setContext method.
 */
package com.norderex.cubos.effect.panel.item;

import android.content.Context;

public final class ItemContextAttacher {

    public static void bindContext(PanelContextItem item, Context context) {
        item.setContext(context);
    }
}
