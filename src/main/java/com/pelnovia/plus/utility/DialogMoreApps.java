/*
 * Shows the promoted app held in HomeAds.app_more and sends the user to its store page. onCreate
 * inflates the layout by name, makes the window full-width with a transparent background, then
 * finds and styles the views. It then calls setupMoreApps, which fills them only when an app is
 * present and not yet installed. The isFinish flag given at construction decides whether each
 * exit, by install or by close, also finishes the owning activity.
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

import com.pelnovia.plus.adscenter.HomeAds;
import com.pelnovia.plus.adscenter.ModUtils;
import com.squareup.picasso.Picasso;

public class DialogMoreApps extends Dialog {
    private Activity mActivity;
    private App_More mApp_more;
    private TextView txt_title_app, txt_shortdes_app;
    private Button btn_ad_call_to_action;
    private ImageView icon_ads, imv_cover, btn_close_ads;
    /**
     * When true, leaving the dialog also finishes mActivity. SetMoreApp passes true from
     * moreInOnBack and false from its on-screen entry.
     */
    private Boolean misFinish;

    public DialogMoreApps(@NonNull Activity activity, Boolean isFinish) {
        super(activity);
        mActivity = activity;
        misFinish = isFinish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ModUtils.getIdLayout(mActivity, "dialog_popup_more_apps"));
        // The app is read once here, so reassigning HomeAds.app_more later does not change an open
        // dialog. The click handlers use this stored reference.
        mApp_more = HomeAds.app_more;
        // The window spans the screen width and wraps its content in height. The transparent
        // drawable replaces the default dialog background.
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Ids are looked up by string name through ModUtils rather than through generated resource
        // constants.
        txt_title_app = findViewById(ModUtils.findViewId(mActivity, "txt_title_app"));
        txt_shortdes_app = findViewById(ModUtils.findViewId(mActivity, "txt_shortdes_app"));
        btn_ad_call_to_action = findViewById(ModUtils.findViewId(mActivity, "btn_ad_call_to_action"));
        icon_ads = findViewById(ModUtils.findViewId(mActivity, "icon_ads"));
        imv_cover = findViewById(ModUtils.findViewId(mActivity, "imv_cover"));
        btn_close_ads = findViewById(ModUtils.findViewId(mActivity, "btn_close_ads"));
        ModUtils.setFontForTextView(mActivity, txt_title_app);
        ModUtils.setFontForTextView(mActivity, txt_shortdes_app);
        ModUtils.setFontForButon(mActivity, btn_ad_call_to_action);
        setupMoreApps();
    }

    public void setupMoreApps() {
        // Any exception is printed, and the dialog stays shown with whatever was set up before it;
        // close still leaves it.
        try {
            // With no app, or with an app already installed on the device, everything below is
            // skipped and the views stay as inflated.
            if (mApp_more != null && !ModUtils.checkInstalled(mApp_more.getPkg_name(), mActivity)) {
                txt_title_app.setText(mApp_more.getApp_name());
                txt_shortdes_app.setText(mApp_more.getShort_des());
                // Picasso loads both images asynchronously, so they can appear after the dialog is
                // already visible.
                Picasso.with(mActivity).load(mApp_more.getUrl_cover()).into(imv_cover);
                Picasso.with(mActivity).load(mApp_more.getUrl_icon()).into(icon_ads);
                btn_ad_call_to_action.setText("Install Now");
                imv_cover.setVisibility(View.VISIBLE);
                // The button, the cover and the icon share one behaviour: open the store page for
                // the package, dismiss, and also finish the activity when misFinish is true.
                btn_ad_call_to_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (misFinish) {
                            ModUtils.goToMarket(mActivity, mApp_more.getPkg_name());
                            dismiss();
                            mActivity.finish();
                        } else {
                            ModUtils.goToMarket(mActivity, mApp_more.getPkg_name());
                            dismiss();
                        }
                    }
                });
                imv_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (misFinish) {
                            ModUtils.goToMarket(mActivity, mApp_more.getPkg_name());
                            dismiss();
                            mActivity.finish();
                        } else {
                            ModUtils.goToMarket(mActivity, mApp_more.getPkg_name());
                            dismiss();
                        }
                    }
                });
                icon_ads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (misFinish) {
                            ModUtils.goToMarket(mActivity, mApp_more.getPkg_name());
                            dismiss();
                            mActivity.finish();
                        } else {
                            ModUtils.goToMarket(mActivity, mApp_more.getPkg_name());
                            dismiss();
                        }
                    }
                });
                // If any step above throws, this line is skipped and the catch block wires the
                // close button instead.
                btn_close_ads.setOnClickListener(closeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            btn_close_ads.setOnClickListener(closeListener);
        }
    }

    /**
     * This is a field so that both the normal path and the catch block attach the same handler. It
     * dismisses first, then finishes the activity only when misFinish is set.
     */
    private final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (misFinish) {
                dismiss();
                mActivity.finish();
            } else {
                dismiss();
            }
        }
    };
}
