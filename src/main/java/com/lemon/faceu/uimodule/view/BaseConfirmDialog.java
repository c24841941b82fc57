/*
 * Template dialog. The subclass supplies a layout id; onCreate inflates it, looks up three
 * TextViews and wires their clicks. The setters store texts in fields, so values given before
 * creation are applied once the views exist. Listeners are read at click time, so replacing one
 * later takes effect on the next click.
 */
package com.lemon.faceu.uimodule.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lemon.faceu.uimodule.R;

/**
 * Dialog with a content text and two buttons, cancel and confirm. The subclass names the layout
 * (getContentLayout), which must hold the TextViews {@code tv_confirm_dialog_content},
 * {@code tv_confirm_dialog_cancel} and {@code tv_confirm_dialog_confirm}. Texts and listeners may
 * be set before or after the dialog is created. Confirm calls its listener with BUTTON_POSITIVE,
 * cancel with BUTTON_NEGATIVE; a button without a listener just dismisses. Neither button cancels
 * the dialog, so the OnCancelListener hears only back and outside taps.
 */
public abstract class BaseConfirmDialog extends Dialog {

    protected Context context;

    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * Pending texts; null means the layout's own text is kept.
     */
    private String contentText;
    private String cancelText;
    private String confirmText;

    private DialogInterface.OnClickListener confirmListener;
    private DialogInterface.OnClickListener cancelListener;

    public BaseConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract int getContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentLayout());

        // These fields stay null until this point, which is why the setters go through applyText.
        contentView = findViewById(R.id.tv_confirm_dialog_content);
        cancelView = findViewById(R.id.tv_confirm_dialog_cancel);
        confirmView = findViewById(R.id.tv_confirm_dialog_confirm);

        // Replays texts set before creation; texts set after creation reach the views directly
        // through the setters.
        applyText(contentView, contentText);
        applyText(cancelView, cancelText);
        applyText(confirmView, confirmText);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open: the listener gets the dialog and
                // BUTTON_POSITIVE, and must dismiss it itself if that is wanted.
                if (confirmListener != null) {
                    confirmListener.onClick(BaseConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(BaseConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setContentText(String text) {
        contentText = text;
        applyText(contentView, text);
    }

    public void setCancelText(String text) {
        cancelText = text;
        applyText(cancelView, text);
    }

    public void setConfirmText(String text) {
        confirmText = text;
        applyText(confirmView, text);
    }

    /**
     * Only stored; the click handler reads the field on each click, so the listener may be set
     * before or after show.
     */
    public void setConfirmClickListener(DialogInterface.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setCancelClickListener(DialogInterface.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Sets the text on a view that exists; a null text keeps the layout's default.
     */
    void applyText(TextView view, String text) {
        // Being package-private, this is also used by ConfirmDialog for its title.
        if (view != null && text != null) {
            view.setText(text);
        }
    }
}
