// Stand-in for the outside camera component: the settings a recording editor is created with.
// The placeholder editor shows no camera, so only the source and the camera are kept.
package com.android.maya_faceu_android.record.record;

import android.support.annotation.Nullable;

import com.android.maya_faceu_android.record.model.BusinessSource;

public class RecordConfig {

    private final BusinessSource mBusinessSource;
    private final FrontOrBackCamera mCamera;

    public RecordConfig(BusinessSource businessSource, @Nullable String extra,
                        FrontOrBackCamera camera, Float ratio) {
        mBusinessSource = businessSource;
        mCamera = camera;
    }

    public BusinessSource getBusinessSource() {
        return mBusinessSource;
    }

    public FrontOrBackCamera getCamera() {
        return mCamera;
    }
}
