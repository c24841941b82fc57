// Stand-in for the outside camera component's editor: supplies a placeholder preview fragment;
// no recording is made, so the record callback is never called, and keys are not consumed.
package com.android.maya_faceu_android.record.record;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

class PlaceholderRecordEditor implements RecordEditor {

    private final RecordPreviewFragment mFragment;

    PlaceholderRecordEditor(RecordConfig config) {
        mFragment = RecordPreviewFragment.newInstance(config);
    }

    @Override
    public Fragment getFragment() {
        return mFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
