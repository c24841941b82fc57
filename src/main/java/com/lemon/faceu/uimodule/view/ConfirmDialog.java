/*
 * Adds a title view to the base dialog. It calls the base onCreate first, so the window feature
 * and content are already set, then finds and fills the title; the positive and negative setters
 * just forward to the base.
 */
package com.lemon.faceu.uimodule.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.lemon.faceu.uimodule.R;

/**
 * Confirm dialog with a title, in positive/negative terms: positive is the base's confirm button,
 * negative its cancel button. Its layout adds {@code tv_confirm_dialog_title}.
 */
public class ConfirmDialog extends BaseConfirmDialog {

    private TextView titleView;
    private String titleText;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentLayout() {
        return R.layout.layout_confirm_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, since findViewById returns null before setContentView.
        titleView = findViewById(R.id.tv_confirm_dialog_title);
        applyText(titleView, titleText);
    }

    /**
     * A title set before creation is stored and applied in onCreate; one set after creation is
     * applied at once.
     */
    public void setTitleText(String text) {
        titleText = text;
        applyText(titleView, text);
    }

    public void setPositiveText(String text) {
        setConfirmText(text);
    }

    public void setNegativeText(String text) {
        setCancelText(text);
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        setConfirmClickListener(listener);
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        setCancelClickListener(listener);
    }
}
