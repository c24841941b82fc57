/*
 * Uses the same layout name and window setup as DialogMoreApps, but fills the views from fixed
 * text and one fixed package name instead of HomeAds. All setup happens in onCreate: views are
 * found and styled, text is set, and the button, cover and icon each open that package's store
 * page. Only the close button dismisses the dialog, and nothing here finishes the activity.
 */
package com.pelnovia.plus.utility;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovia.plus.adscenter.ModUtils;

public class DialogMoreAppsLocal extends Dialog {
    private TextView txt_title_app, txt_shortdes_app;
    private Activity mActivity;
    private Button btn_ad_call_to_action;
    private ImageView icon_ads, imv_cover, btn_close_ads;

    public DialogMoreAppsLocal(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ModUtils.getIdLayout(mActivity, "dialog_popup_more_apps"));
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txt_title_app = findViewById(ModUtils.findViewId(mActivity, "txt_title_app"));
        txt_shortdes_app = findViewById(ModUtils.findViewId(mActivity, "txt_shortdes_app"));
        btn_ad_call_to_action = findViewById(ModUtils.findViewId(mActivity, "btn_ad_call_to_action"));
        icon_ads = findViewById(ModUtils.findViewId(mActivity, "icon_ads"));
        imv_cover = findViewById(ModUtils.findViewId(mActivity, "imv_cover"));
        btn_close_ads = findViewById(ModUtils.findViewId(mActivity, "btn_close_ads"));
        ModUtils.setFontForTextView(mActivity, txt_title_app);
        ModUtils.setFontForTextView(mActivity, txt_shortdes_app);
        ModUtils.setFontForButon(mActivity, btn_ad_call_to_action);
        // No image is loaded here, so the icon and cover keep whatever the inflated layout gives
        // them.
        txt_title_app.setText("Docx Reader 2019");
        txt_shortdes_app.setText("The best all-in-one complete free office suite");
        btn_ad_call_to_action.setText("Install Now");
        // Unlike DialogMoreApps, these three handlers do not dismiss the dialog after opening the
        // store page.
        btn_ad_call_to_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModUtils.goToMarket(mActivity, "com.epub.reader.ppt.viewer.docx.reader");
            }
        });
        imv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModUtils.goToMarket(mActivity, "com.epub.reader.ppt.viewer.docx.reader");
            }
        });
        icon_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModUtils.goToMarket(mActivity, "com.epub.reader.ppt.viewer.docx.reader");
            }
        });
        // This is the only handler here that dismisses the dialog, and it leaves mActivity
        // running.
        btn_close_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
