// Stand-in for the outside camera component: the recording facade handed along with a
// finished recording (none is made here).
package com.android.maya_faceu_android.record;

public class RecordFacade {
}
