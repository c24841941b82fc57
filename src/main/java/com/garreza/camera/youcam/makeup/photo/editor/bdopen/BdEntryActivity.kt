/*
 * Activity whose only added behavior is logging a given intent as an error under its class name.
 */
package com.garreza.camera.youcam.makeup.photo.editor.bdopen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

class BdEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * A null intent is logged as the text null.
     */
    fun onErrorIntent(intent: Intent?) {
        Log.e(BdEntryActivity::class.java.simpleName,intent.toString())
    }

}
