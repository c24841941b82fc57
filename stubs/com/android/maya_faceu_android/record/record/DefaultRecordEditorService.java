// Stand-in for the outside camera component's service (a camera device plus a renderer in the
// real thing): creates placeholder editors that show no camera.
package com.android.maya_faceu_android.record.record;

public class DefaultRecordEditorService implements RecordEditorService {

    @Override
    public RecordEditor createEditor(RecordCallback callback, RecordConfig config) {
        return new PlaceholderRecordEditor(config);
    }
}
