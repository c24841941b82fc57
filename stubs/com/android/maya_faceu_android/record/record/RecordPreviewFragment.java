// Stand-in for the outside camera component's recording fragment: a plain placeholder preview
// (a dark view with a "Camera preview" label) in place of the camera; it keeps its config and
// the last intent handed to it.
package com.android.maya_faceu_android.record.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lemon.faceu.uimodule.base.IntentHandler;

public class RecordPreviewFragment extends Fragment implements IntentHandler {

    private static final int PREVIEW_COLOR = 0xFF202020;
    private static final int LABEL_COLOR = 0xFFBDBDBD;

    private RecordConfig mConfig;
    private Intent mLastIntent;

    static RecordPreviewFragment newInstance(RecordConfig config) {
        RecordPreviewFragment fragment = new RecordPreviewFragment();
        fragment.mConfig = config;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(PREVIEW_COLOR);

        TextView label = new TextView(inflater.getContext());
        label.setText("Camera preview");
        label.setTextColor(LABEL_COLOR);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        preview.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return preview;
    }

    @Override
    public void handleIntent(Intent intent) {
        mLastIntent = intent;
    }

    public RecordConfig getConfig() {
        return mConfig;
    }

    public Intent getLastIntent() {
        return mLastIntent;
    }
}
