// Stand-in for the outside camera component's service: creates the recording screen's editor.
package com.android.maya_faceu_android.record.record;

public interface RecordEditorService {

    RecordEditor createEditor(RecordCallback callback, RecordConfig config);
}
