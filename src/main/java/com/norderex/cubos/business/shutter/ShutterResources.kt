/*
 * Loads shutter button Lottie animations and progress bar colors, preferring downloaded resource
 * files over bundled raw resources. On first use, the object reads the stored shutter config. It
 * enables the downloaded set only when that config is valid, downloaded, active and inside its
 * time window, then deletes other version folders in the background. loadAnimation opens either
 * the cached file or the raw resource and keeps only the newest load's listener attached.
 * getProgressColors reads colors from the same version folder and falls back to built-in defaults.
 */
package com.norderex.cubos.business.shutter

import android.content.res.Resources
import android.graphics.Color
import android.support.annotation.RawRes
import com.airbnb.lottie.Cancellable
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.norderex.cubos.common.user.UserManager
import com.lm.components.thread.ThreadTasks
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.InputStream
import java.nio.charset.Charset

object ShutterResources {

    /**
     * Default colors, used whenever no valid downloaded list is available.
     */
    private val progressColors = intArrayOf(Color.parseColor("#FF7BE3FF"), Color.parseColor("#FF7FF9C0"))

    var useCache = true

    /**
     * Zero means downloaded resources are not used; otherwise it names the version folder to read.
     */
    private var cachedVersion = 0

    private var currentAnimation: Cancellable? = null

    init {
        val config = ShutterConfigHelper.getConfig()
        val version = config.version
        // For example, with beginTime 100, endTime 200, the current time at 150 seconds, status 1
        // and downloadStatus 2, the version becomes active.
        if (!config.isInvalid() && config.downloadStatus == 2) {
            val now = System.currentTimeMillis() / 1000
            if (now >= config.beginTime && now < config.endTime && config.status == 1) {
                cachedVersion = version
                ShutterConfigHelper.reportEvent("show_shoot_button_resource", config)
            }
        }
        // remove resource folders of other versions
        ThreadTasks.execute(Runnable {
            val file = File(ShutterConfigHelper.getResourceDir())
            if (!file.exists() || !file.isDirectory) {
                return@Runnable
            }
            val files = file.listFiles()
            val toDeleteFiles = ArrayList<File>()
            for (child in files) {
                // Folders are kept by the config's version even when it was not activated above.
                if (child.name != version.toString()) {
                    toDeleteFiles.add(child)
                }
            }

            ShutterResources.deleteFiles(toDeleteFiles)
        }, "remove")
    }

    private fun deleteFiles(files: List<File>) {
        for (file in files) {
            if (file.isDirectory) {
                file.deleteRecursively()
                continue
            }
            file.delete()
        }
    }

    private class LoadListener constructor(@RawRes private val rawResId: Int, private val listener: CompositionListener) : LottieListener<LottieComposition> {
        override fun onResult(composition: LottieComposition?) {
            notifyListener(composition!!)
        }

        private fun notifyListener(composition: LottieComposition) {
            listener.onLoaded(composition)
        }
    }

    @Synchronized
    fun loadAnimation(@RawRes rawRes: Int, listener: CompositionListener) {
        val stream = openStream(rawRes) ?: return
        // Cancelling detaches the previous listener, so an earlier load that finishes later can no
        // longer notify its caller.
        currentAnimation?.let {
            it.cancel()
            currentAnimation = null
        }
        val key = rawRes.toString()
        // With useCache off, resource 42 uses cache key 42_im, kept apart from key 42 used while
        // caching is on.
        LottieCompositionFactory.fromJsonInputStream(stream, if (useCache) key else "${key}_im").apply {
            val loadListener = LoadListener(rawRes, listener)
            addListener(loadListener)
            currentAnimation = Cancellable { removeListener(loadListener) }
        }
    }

    private fun openStream(@RawRes rawRes: Int): InputStream? {
        if (cachedVersion > 0 && useCache) {
            // The raw resource id is mapped to a file name inside the active version folder.
            val fileName = ShutterConfigHelper.getFileNames()[rawRes]
            val cachedStream = openCachedFile(fileName, cachedVersion)
            if (cachedStream != null) {
                return cachedStream
            }
        }

        // A missing mapping or file falls back to the bundled raw resource.
        return openRawStream(rawRes)
    }

    private fun openCachedFile(fileName: String?, version: Int): InputStream? {
        if (fileName != null) {
            val file = File("${ShutterConfigHelper.getResourceDir()}/$version/$fileName")
            if (file.exists() && file.isFile) {
                return file.inputStream()
            }
            return null
        }
        return null
    }

    private fun openRawStream(@RawRes rawRes: Int): InputStream? {
        return try {
            UserManager.getInstance().context.resources.openRawResource(rawRes)
        } catch (exception: Resources.NotFoundException) {
            null
        }
    }

    fun getProgressColors(): IntArray {
        if (cachedVersion > 0 && useCache) {
            val propertiesFile = File("${ShutterConfigHelper.getResourceDir()}/$cachedVersion/params.txt")
            if (!propertiesFile.exists() || !propertiesFile.isFile) {
                return progressColors
            }
            try {
                // params.txt is parsed as JSON holding a progress_colors array of color strings.
                val content = propertiesFile.readBytes().toString(Charset.defaultCharset())

                val json = JSONObject(content)
                val colors = json["progress_colors"] as JSONArray
                val len = colors.length()
                val result = ArrayList<Int>()
                for (i in 0 until len) {
                    val colorStr = colors[i] as String
                    var pureColorStr = colorStr.trim()
                    // Strings may omit the #, so FF7BE3FF becomes #FF7BE3FF before parsing.
                    if (!pureColorStr.startsWith("#")) {
                        pureColorStr = "#$pureColorStr"
                    }
                    result.add(Color.parseColor(pureColorStr))
                }
                // Fewer than two parsed colors, or any parse error, returns the defaults.
                if (result.size < 2) {
                    return progressColors
                }
                return result.toIntArray()
            } catch (e: Exception) {
                e.printStackTrace()
                return progressColors
            }
        }
        return progressColors
    }
}
