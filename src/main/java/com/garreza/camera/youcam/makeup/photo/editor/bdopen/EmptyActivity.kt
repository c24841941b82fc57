/*
 * Activity that finishes itself right after creation, so it never stays on screen.
 */
package com.garreza.camera.youcam.makeup.photo.editor.bdopen

import android.app.Activity
import android.os.Bundle

class EmptyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
