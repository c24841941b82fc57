// Stand-in for the outside app-navigation service: hands out the navigator that opens the
// app's home and camera screens.
package com.android.maya_faceu_android.service;

import android.app.Activity;
import android.os.Bundle;

public interface FaceuService extends IFaceuService {

    interface Navigator {
        /** extras may be null. */
        void openHome(Activity activity, Bundle extras);

        /** extras may be null. */
        void openCamera(Activity activity, Bundle extras);
    }

    Navigator getNavigator();
}
