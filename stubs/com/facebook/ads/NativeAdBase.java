// Stand-in for the outside Audience Network ads SDK: the common type of native ads.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
}
