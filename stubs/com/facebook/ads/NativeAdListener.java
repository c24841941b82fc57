// Stand-in for the outside Audience Network ads SDK: told what happens to a native ad,
// including when its media is ready.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
