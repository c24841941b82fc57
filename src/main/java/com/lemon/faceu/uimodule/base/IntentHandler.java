/*
 * Single-method interface; implementers must accept a null intent and decide for themselves what
 * to do with it.
 */
package com.lemon.faceu.uimodule.base;

import android.content.Intent;

/**
 * Implemented by a page (e.g. the camera fragment) that takes intents delivered to its activity
 * through onNewIntent. The intent may be null.
 */
public interface IntentHandler {

    void handleIntent(Intent intent);
}
