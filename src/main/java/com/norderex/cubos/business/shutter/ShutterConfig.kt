/*
 * Shutter resource configuration with a time window and a validity check.
 */
package com.norderex.cubos.business.shutter

internal data class ShutterConfig @JvmOverloads constructor(
        val version: Int,
        val status: Int,
        val beginTime: Long,
        val endTime: Long,
        val resourceUrl: String,
        val downloadStatus: Int
) {
    /**
     * Invalid if any field but downloadStatus is zero, the URL is empty, or end is not after
     * begin.
     */
    fun isInvalid() : Boolean {
        return version == 0 ||
                status == 0 ||
                beginTime == 0L ||
                endTime == 0L ||
                endTime <= beginTime ||
                resourceUrl == ""
    }
}
