/*
 * Logs the id of each finished DownloadManager download when the completion broadcast arrives;
 * nothing else is done with the id.
 */
package com.norderex.cubos.common.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Hears DownloadManager's DOWNLOAD_COMPLETE broadcast and logs the finished download's id.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    private static final String TAG = "DownloadCompleteReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the broadcast carries no download id, -1 is logged.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        Logger.i(TAG, "download complete, id = " + downloadId);
    }
}
