/*
 * Builds a vertical menu of three tappable text rows, gallery, camera and cancel from top to
 * bottom, and forwards each tap to one OnMenuListener set through setListener. The rows are
 * created in the constructor, so the menu exists as soon as the view is inflated. The listener may
 * be set later; taps before then are dropped, because every click handler checks it for null.
 */
package com.norderex.cubos.business.web.webjs.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.faceu.facade.R;

/**
 * The picker menu of a page's file input: gallery, camera and cancel rows, one above the other.
 */
public class MenuChooseLayout extends LinearLayout {

    /**
     * Exactly one of these fires per tap, on the thread that delivers the click.
     */
    public interface OnMenuListener {
        void onCancel();

        void onChooseGallery();

        void onChooseCamera();
    }

    /**
     * Read at click time rather than captured in the constructor, so a new listener from
     * setListener takes effect on the next tap.
     */
    private OnMenuListener listener;

    public MenuChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addRow(R.string.web_menu_gallery, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChooseGallery();
                }
            }
        });
        addRow(R.string.web_menu_camera, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChooseCamera();
                }
            }
        });
        addRow(R.string.web_menu_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setListener(OnMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Appends one full-width row below the earlier ones, so the order of addRow calls is the order
     * on screen. The 14dp padding is converted to pixels with the display density; on a density of
     * 3.0 that gives 42px above and below the text.
     */
    private void addRow(@StringRes int text, OnClickListener clickListener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        row.setPadding(0, padding, 0, padding);
        row.setOnClickListener(clickListener);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
