// Stand-in for the outside Tencent X5 web SDK: the request a web view callback reports,
// holding the request's URL.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public class WebResourceRequest {

    private final Uri mUrl;

    public WebResourceRequest(Uri url) {
        mUrl = url;
    }

    public Uri getUrl() {
        return mUrl;
    }
}
