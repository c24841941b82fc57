// Stand-in for the outside Tencent X5 web SDK: a callback receiving one value
// (a script result or the files picked for the page).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
