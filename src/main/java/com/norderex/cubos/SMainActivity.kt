/*
 * Main screen activity that hosts a record editor's fragment and relays lifecycle, key and intent
 * events to it. onCreate reports the launch, builds the editor for the main record source with the
 * back camera, and places the editor's fragment in the container. The editor, reporter and
 * fragment are lateinit, so later callbacks rely on onCreate having run first. A lifecycle handler
 * is told when the page is created, resumed and destroyed.
 */
package com.norderex.cubos

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import com.android.maya_faceu_android.record.RecordFacade
import com.android.maya_faceu_android.record.model.BusinessSource
import com.android.maya_faceu_android.record.model.RecordData
import com.android.maya_faceu_android.record.record.FrontOrBackCamera
import com.android.maya_faceu_android.record.record.RecordCallback
import com.android.maya_faceu_android.record.record.RecordConfig
import com.android.maya_faceu_android.record.record.RecordEditor
import com.android.maya_faceu_android.record.record.RecordEditorService
import com.lemon.faceu.MainActivityReporter
import com.lemon.faceu.R
import com.lemon.faceu.uimodule.base.IntentHandler
import com.norderex.cubos.core.MainLifecycleHandler
import my.maya.android.sdk.service_seek.ServiceLocator

class SMainActivity : AppCompatActivity() {

    private lateinit var multiFragment: Fragment
    private lateinit var editor: RecordEditor
    private lateinit var reporter: MainActivityReporter
    private val lifecycleHandler = MainLifecycleHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        reporter = MainActivityReporter()
        // The flag is true for the first launch here and false when a later intent arrives in
        // onNewIntent.
        reporter.report(this, intent, true)

        val recordConfig = RecordConfig(BusinessSource.MAIN_RECORD, null, FrontOrBackCamera.BACK_CAMERA, 0.0f)

        editor =
                ServiceLocator.getService(RecordEditorService::class.java).createEditor(RecordListener(), recordConfig)

        val transaction = supportFragmentManager.beginTransaction()

        // The editor's fragment is kept so onNewIntent can pass new intents to it.
        multiFragment = editor.getFragment() as Fragment

        transaction.replace(R.id.fragment_container, multiFragment)
        transaction.commit()
        lifecycleHandler.onPageCreate()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.let {
            reporter.report(this, it, false)
        }


        (multiFragment as IntentHandler?)?.handleIntent(intent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys the editor consumes stop here, and all others fall through to the default handling.
        if (editor.onKeyDown(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (editor.onKeyUp(keyCode, event)) {
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // The editor resumes before the lifecycle handler hears of the resume.
        editor.onResume()
        lifecycleHandler.onPageResume()
    }

    override fun onPause() {
        super.onPause()
        editor.onPause()
    }

    override fun onDestroy() {
        // The handler is notified before super.onDestroy runs.
        lifecycleHandler.onPageDestroy()
        super.onDestroy()
    }

    /**
     * Finished recordings are ignored at this level.
     */
    private class RecordListener : RecordCallback {
        override fun onRecordFinish(data: RecordData, facade: RecordFacade?, config: RecordConfig) {
            //do nothing
        }
    }
}
