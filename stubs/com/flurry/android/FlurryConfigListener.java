// Stand-in for the outside Flurry remote config SDK: told how a config fetch and activation went.
package com.flurry.android;

public interface FlurryConfigListener {

    void onFetchSuccess();

    void onFetchError(boolean isRetrying);

    void onFetchNoChange();

    void onActivateComplete(boolean isCache);
}
