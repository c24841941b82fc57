// Stand-in for the outside lm share component: keeps the context, listener, JPEG compressor and share
// callback the app registers; no share screen is shown here.
package com.lm.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.lm.share.view.ShareActivity;

import java.io.File;

public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    private Context context;
    private boolean enabled;
    private ShareListener shareListener;
    private JpegCompressor jpegCompressor;
    private ShareCallback shareCallback;

    /**
     * Notified of share events; nothing is notified by this stand-in.
     */
    public interface ShareListener {
    }

    public interface JpegCompressor {
        /**
         * Writes original to outFile as a JPEG; 0 on success.
         */
        int compress(Bitmap original, int quality, String outFile);
    }

    public interface ShareCallback {
        void share(ShareActivity.ShareResultCallback callback, String shareType, File videoFile,
                   Bitmap image, String filterId, boolean finishRecord, boolean voice, int recordType,
                   int beautyVal, boolean portrait);
    }

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    public synchronized void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public synchronized void setJpegCompressor(JpegCompressor jpegCompressor) {
        this.jpegCompressor = jpegCompressor;
    }

    public synchronized void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized JpegCompressor getJpegCompressor() {
        return jpegCompressor;
    }

    public synchronized ShareCallback getShareCallback() {
        return shareCallback;
    }
}
