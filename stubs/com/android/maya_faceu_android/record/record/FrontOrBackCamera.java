// Stand-in for the outside camera component: which camera the recording screen opens.
package com.android.maya_faceu_android.record.record;

public enum FrontOrBackCamera {
    BACK_CAMERA
}
