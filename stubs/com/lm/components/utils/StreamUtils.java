// Stand-in for the outside lm utils component: closing streams quietly.
package com.lm.components.utils;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Closes the stream, ignoring null and any IOException.
     */
    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do: the stream is no longer used
        }
    }
}
