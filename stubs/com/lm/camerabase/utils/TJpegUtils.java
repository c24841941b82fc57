// Stand-in for the outside lm camera-base component: JPEG encoding with the platform Bitmap encoder
// instead of a native one.
package com.lm.camerabase.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.lm.components.utils.StreamUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public class TJpegUtils {
    private static final String TAG = "TJpegUtils";

    private TJpegUtils() {
    }

    /**
     * Writes the bitmap to outFile as a JPEG of the given quality (0-100). Returns 0 on success,
     * -1 on failure.
     */
    public static int compress(Bitmap bitmap, int quality, String outFile) {
        if (bitmap == null || outFile == null) {
            return -1;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return ok ? 0 : -1;
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "compress failed: " + outFile, e);
            return -1;
        } finally {
            StreamUtils.safeClose(out);
        }
    }
}
