// Stand-in for the outside camera component: told when a recording finishes.
package com.android.maya_faceu_android.record.record;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.maya_faceu_android.record.RecordFacade;
import com.android.maya_faceu_android.record.model.RecordData;

public interface RecordCallback {

    void onRecordFinish(@NonNull RecordData data, @Nullable RecordFacade facade,
                        @NonNull RecordConfig config);
}
