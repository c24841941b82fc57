// Stand-in for the outside camera component's first-frame callback service: told when the
// camera preview draws its first frame.
package com.android.maya_faceu_android.record;

public interface RecordCallback {

    void onFirstFrameDraw();
}
