// Stand-in for the outside launch service interface: told of the application's start and end.
package com.android.maya_faceu_android.launch;

import android.app.Application;

public interface LaunchService {

    void onAttachBaseContext(Application application);

    void onApplicationCreate(Application application);

    void onTerminate();
}
