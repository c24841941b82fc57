// Stand-in for the outside camera component: the recording screen's editor, which supplies the
// screen's fragment and takes its key and lifecycle events.
package com.android.maya_faceu_android.record.record;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public interface RecordEditor {

    Fragment getFragment();

    /** Returns true when the key was consumed. */
    boolean onKeyDown(int keyCode, KeyEvent event);

    /** Returns true when the key was consumed. */
    boolean onKeyUp(int keyCode, KeyEvent event);

    void onResume();

    void onPause();
}
