/*
 * Application class that sets up process-wide services at startup and forwards lifecycle events to
 * the launch service. attachBaseContext installs multidex and hands the context to the reporting
 * and launch code first. onCreate then applies the saved locale in every process. Only in the main
 * process does it go on to set up URL hosts, a background remote settings fetch, performance
 * monitoring, crash reporting, a callback listener and the score guide tracker. Monitoring is tied
 * to a shared boolean stream that can switch it off and on while the process lives.
 */
package com.norderex.cubos

import android.content.Context
import android.support.annotation.WorkerThread
import android.support.multidex.MultiDex
import com.android.maya_faceu_android.launch.LaunchService
import com.android.maya_faceu_android.service.CallbackService
import com.norderex.cubos.business.remotesettings.RemoteSettingsManager
import com.norderex.cubos.business.scoreguide.ScoreGuideTracker
import com.norderex.cubos.core.CubosApplication
import com.norderex.cubos.core.LocaleHelper
import com.norderex.cubos.core.ServiceListener
import com.norderex.cubos.core.monitor.params.CommonParamsProvider
import com.lemon.faceu.contants.Constants
import com.lemon.faceu.contants.UrlHostManagerV2
import com.lemon.ltcommon.util.BooleanStateNotifier
import com.lm.components.monitor.config.MonitorConfig
import com.lm.components.monitor.service.MonitorService
import com.lm.components.npth.NpthConfig
import com.lm.components.npth.NpthManager
import com.lm.components.report.device.DeviceInfo
import com.lm.components.report.context.ReportContextHolder
import com.lm.components.thread.ThreadTasks
import com.lm.components.utils.ProcessUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import my.maya.android.sdk.service_seek.ServiceLocator

class BeautyCameraApplication : CubosApplication() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // for the calls that follow.
        MultiDex.install(this)
        ReportContextHolder.setContext(this)
        ServiceLocator.getService(LaunchService::class.java).onAttachBaseContext(this)

    }

    override fun onCreate() {
        super.onCreate()
        // The locale is applied in every process, ahead of the launch service and the main-process
        // work.
        LocaleHelper.setAppLocale(
            applicationContext,
            LocaleHelper.getSavedLanguage(applicationContext)
        )
        ServiceLocator.getService(LaunchService::class.java).onApplicationCreate(this)
        // only the main process initializes the app services
        if (ProcessUtils.isProcess(this, "com.garreza.camera.youcam.makeup.photo.editor")) {
            initUrlAndRemoteSettings()
            initMonitor()
            initCrashReporter()
            ServiceLocator.getService(CallbackService::class.java).register(ServiceListener())
            ScoreGuideTracker.getInstance().init()
        }
    }

    private fun initUrlAndRemoteSettings() {
        UrlHostManagerV2.init(this)
        // Settings are requested off the main thread so application startup does not wait on them.
        ThreadTasks.execute(Runnable { fetchRemoteSettings() }, "initRemoteSettings")
    }

    @WorkerThread
    private fun fetchRemoteSettings() {
        RemoteSettingsManager.requestSettings(false, 7200)
    }

    private fun initMonitor() {
        val appId = Constants.AID.toString()
        val monitorParams = MonitorConfig(
            appId, DeviceInfo.getInstance().serverDeviceId, "5.1.4",
            Constants.CHANNEL, 5141.toString(), 5141.toString(), "5.1.4",
            "5.1.4", CommonParamsProvider().getCommonParams(this),
            DeviceInfo.getInstance().getSessionHook(), true
        )
        MonitorService.getInstance().init(this, monitorParams)
        // State changes are delivered on the main thread, where each true value disables
        // monitoring and each false value enables it.
        BooleanStateNotifier.getStateObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(ToggleHandler)
    }

    private fun initCrashReporter() {
        val appId = Constants.AID.toString()
        val aid = 5141.toString()
        val config = NpthConfig(
            appId.toInt(),
            aid.toInt(),
            5141.toString(),
            "5.1.4",
            Constants.CHANNEL,
            "",
            DeviceInfo.getInstance().serverDeviceId,
            "",
            DeviceInfo.getInstance().getSessionHook(),
            true
        )
        // The config is set by init before the Java crash, native crash and ANR handlers are
        // registered.
        NpthManager.getInstance()
            .init(this, config)
        NpthManager.getInstance().registerCrashHandler()
        NpthManager.getInstance().registerNativeCrashHandler()
        NpthManager.getInstance().registerAnrHandler()
    }

    override fun onTerminate() {
        super.onTerminate()
        ServiceLocator.getService(LaunchService::class.java).onTerminate()
    }

    private object ToggleHandler : Consumer<Any?> {
        override fun accept(state: Any?) {
            // The emitted state is cast to Boolean, so the stream is expected to carry only
            // booleans.
            handleToggle(state as Boolean)
        }

        private fun handleToggle(on: Boolean) {
            MonitorService.getInstance().setEnabled(!on)
        }
    }
}
