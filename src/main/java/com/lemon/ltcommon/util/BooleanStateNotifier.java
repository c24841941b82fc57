/*
 * Holds one process-wide boolean in a static BehaviorSubject that starts at false; each subscriber
 * to getStateObservable gets the current value at once, then only values that differ from the one
 * before.
 */
package com.lemon.ltcommon.util;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A process-wide on/off state (false at start). Subscribers get the current state at once and
 * then each change.
 */
public class BooleanStateNotifier {

    private static final BehaviorSubject<Boolean> state = BehaviorSubject.createDefault(false);

    public static Observable<Boolean> getStateObservable() {
        return state.distinctUntilChanged();
    }
}
