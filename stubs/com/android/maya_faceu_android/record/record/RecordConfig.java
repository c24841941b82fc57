// Stand-in for the outside camera component: the settings a recording editor is created with,
// kept as given.
package com.android.maya_faceu_android.record.record;

import android.support.annotation.Nullable;

import com.android.maya_faceu_android.record.model.BusinessSource;

public class RecordConfig {

    private final BusinessSource mBusinessSource;
    private final String mExtra;
    private final FrontOrBackCamera mCamera;
    private final Float mRatio;

    public RecordConfig(BusinessSource businessSource, @Nullable String extra,
                        FrontOrBackCamera camera, Float ratio) {
        mBusinessSource = businessSource;
        mExtra = extra;
        mCamera = camera;
        mRatio = ratio;
    }

    public BusinessSource getBusinessSource() {
        return mBusinessSource;
    }

    @Nullable
    public String getExtra() {
        return mExtra;
    }

    public FrontOrBackCamera getCamera() {
        return mCamera;
    }

    public Float getRatio() {
        return mRatio;
    }
}
