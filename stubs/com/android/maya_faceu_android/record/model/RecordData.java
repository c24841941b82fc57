// Stand-in for the outside camera component: the result of a finished recording (none is made
// here).
package com.android.maya_faceu_android.record.model;

public class RecordData {
}
