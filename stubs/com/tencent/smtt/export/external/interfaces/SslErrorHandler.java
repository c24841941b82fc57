// Stand-in for the outside Tencent X5 web SDK: the answer to an SSL error, handed on to the
// platform web view's handler.
package com.tencent.smtt.export.external.interfaces;

/**
 * Only cancel exists here; X5's handler also has proceed.
 */
public class SslErrorHandler {

    private final android.webkit.SslErrorHandler mHandler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        mHandler = handler;
    }

    /** Refuses the page: the load stops. */
    public void cancel() {
        mHandler.cancel();
    }
}
