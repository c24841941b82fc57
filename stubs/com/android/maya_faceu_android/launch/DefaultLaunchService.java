// Stand-in for the outside launch service: keeps the application it is given; there is nothing
// else to start here.
package com.android.maya_faceu_android.launch;

import android.app.Application;

public class DefaultLaunchService implements LaunchService {

    private Application mApplication;

    @Override
    public void onAttachBaseContext(Application application) {
        mApplication = application;
    }

    @Override
    public void onApplicationCreate(Application application) {
        mApplication = application;
    }

    @Override
    public void onTerminate() {
        mApplication = null;
    }
}
