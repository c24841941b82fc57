// Stand-in for the outside Tencent X5 web SDK: told when the page starts a download.
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition,
                         String mimeType, long contentLength);
}
