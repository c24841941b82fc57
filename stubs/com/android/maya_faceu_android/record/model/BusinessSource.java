// Stand-in for the outside camera component: the screen a recording is made for.
package com.android.maya_faceu_android.record.model;

public enum BusinessSource {
    MAIN_RECORD
}
