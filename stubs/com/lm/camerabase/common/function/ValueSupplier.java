// Stand-in for the outside lm camera-base component: supplies a value when asked.
package com.lm.camerabase.common.function;

public interface ValueSupplier<T> {
    T get();
}
