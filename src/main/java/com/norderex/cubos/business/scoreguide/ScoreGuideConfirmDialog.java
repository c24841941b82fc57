/*
 * Rating prompt dialog: getContentLayout hands its layout id to the base dialog, and onCreate,
 * after the base setup has run, sets the message, cancel and go-to-store texts from string
 * resources. ScoreGuideManager attaches the click listeners.
 */
package com.norderex.cubos.business.scoreguide;

import android.content.Context;
import android.os.Bundle;

import com.lemon.faceu.facade.R;
import com.lemon.faceu.uimodule.view.BaseConfirmDialog;

public class ScoreGuideConfirmDialog extends BaseConfirmDialog {
    public ScoreGuideConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentText(this.context.getResources().getString(R.string.score_guide_dialog_content));
        setCancelText(this.context.getResources().getString(R.string.score_guide_dialog_cancel));
        setConfirmText(this.context.getResources().getString(R.string.score_guide_dialog_to_store));
    }

    @Override
    public int getContentLayout() {
        return R.layout.layout_score_guide_confirm_dialog;
    }
}
