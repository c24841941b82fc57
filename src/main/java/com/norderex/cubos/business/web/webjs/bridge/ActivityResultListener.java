/*
 * Callback for the result of an activity started on a web page's behalf.
 */
package com.norderex.cubos.business.web.webjs.bridge;

import android.content.Intent;

/**
 * Receives the results of activities started for a web page.
 */
public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
