/*
 * Singleton that counts started activities through lifecycle callbacks and pushes true or false
 * into an RxJava BehaviorSubject only on the 0-to-1 and 1-to-0 transitions; subscribers get a
 * hidden Observable of that subject.
 */
package com.lemon.ltcommon.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Whether the app is in the foreground, from the application's activity lifecycle: true when the
 * first activity starts, false when the last started one stops. attach(Application) registers it
 * on the application (again for the same one is ignored; a new application starts with no state).
 * observeActiveState replays the current state to a new subscriber, if any state has been reached.
 */
public class AppStateObserver {

    public static final AppStateObserver instance = new AppStateObserver();

    /**
     * Replaced on each new attach, so an Observable taken before then keeps observing the old
     * subject and sees no later changes.
     */
    private BehaviorSubject<Boolean> activeState = BehaviorSubject.create();
    private int startedActivities;
    private Application attached;

    private AppStateObserver() {
    }

    public synchronized void attach(Application app) {
        // Identity comparison, so only the very same Application object is skipped.
        if (attached == app) {
            return;
        }
        attached = app;
        activeState = BehaviorSubject.create();
        startedActivities = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                // e.g. A starts (count 1, emits true), B starts (2, nothing), A stops (1), B stops
                // (0, emits false).
                if (startedActivities == 1) {
                    activeState.onNext(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count from going negative when a stop arrives without a
                // matching start, such as for an activity started before attach.
                if (startedActivities > 0) {
                    startedActivities--;
                    if (startedActivities == 0) {
                        activeState.onNext(false);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public Observable<Boolean> observeActiveState() {
        // hide() wraps the subject so that subscribers cannot cast it back and push values into
        // it.
        return activeState.hide();
    }
}
