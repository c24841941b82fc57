/*
 * Shows a five-star rating dialog, decides when to show it, and routes the answer by star count.
 * showRate is the entry point: once the user has been sent to the store, or when the stored
 * counter says to skip, it calls SetMoreApp.moreInOnBack instead. One to three stars open an email
 * chooser, and four or five open the store page. Both paths dismiss the dialog and finish the
 * activity.
 */
package com.pelnovia.plus.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnovia.plus.adscenter.ModUtils;

public class RateApp extends Dialog {
    private Activity mActivity;
    private LinearLayout llListStar;
    private boolean isBack = false;
    /**
     * Key for how many times isShowRate has run. It is private, so only this class reads or writes
     * it.
     */
    private static String TAG_COUNT_SHOW_RATE = "TAG_COUNT_SHOW_RATE";
    /**
     * Key of the flag set when the user is sent to the store. Once it is true, showRate never
     * shows the dialog again and the counter stops advancing.
     */
    private static String TAG_SHOW_RATE = "TAG_SHOW_RATE";
    private ImageView star1, star2, star3, star4, star5;
    private TextView txvContentText;

    public RateApp(Activity context) {
        super(context);
        mActivity = context;
        // The window feature is requested before setContentView, as Dialog requires, and the views
        // are bound right here so the listeners exist before show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ModUtils.getIdLayout(context, "dialog_5_star"));
        findViews();
    }

    private void findViews() {
        star1 = findViewById(ModUtils.findViewId(mActivity, "star_1"));
        star2 = findViewById(ModUtils.findViewId(mActivity, "star_2"));
        star3 = findViewById(ModUtils.findViewId(mActivity, "star_3"));
        star4 = findViewById(ModUtils.findViewId(mActivity, "star_4"));
        star5 = findViewById(ModUtils.findViewId(mActivity, "star_5"));

        // Each star handler routes first and then paints itself and all lower stars selected and
        // the rest unselected. Stars 1 to 3 call exitRate; stars 4 and 5 call openRate.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitRate();
                star1.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star2.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
                star3.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
                star4.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
                star5.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
            }
        });

        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitRate();
                star1.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star2.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star3.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
                star4.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
                star5.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
            }
        });

        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitRate();
                star1.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star2.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star3.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star4.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
                star5.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
            }
        });

        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRate();
                star1.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star2.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star3.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star4.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star5.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
            }
        });

        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRate();
                star1.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star2.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star3.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star4.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star5.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
            }
        });
    }

    //mở email để feedback
    public void exitRate() {
        dismiss();
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses,
        // and the subject names the app.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@example.com", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Review For " +
                "" + "PelnoVia Plus");
        mActivity.startActivity(Intent.createChooser(emailIntent, "Send feedback"));
        // Finishing right after starting the chooser means the user does not come back to this
        // screen after sending.
        mActivity.finish();
    }

    //mở market để rate
    public void openRate() {
        ModUtils.goToMarket(mActivity,mActivity.getPackageName());
        // The flag is stored before finishing, so later showRate calls neither show the dialog nor
        // advance the counter.
        SharedPreferencesUtil.setTagEnable(mActivity, TAG_SHOW_RATE, true);
        dismiss();
        mActivity.finish();
    }

    public static void showRate(Activity act) {
        // For a user who has rated, the short-circuit && skips isShowRate entirely. Both skip
        // paths go to moreInOnBack, which either shows the promoted-app dialog or finishes the
        // activity.
        if (!SharedPreferencesUtil.isTagEnable(act, TAG_SHOW_RATE, false) && isShowRate(act)) {
            new RateApp(act).show();
        } else {
            SetMoreApp.moreInOnBack(act);
        }
    }

    //Tiến hành check điều kiện xuất hiện rate
    private static boolean isShowRate(Context context) {
        // The counter is stored on every call and starts from 0 when the key is absent. Counts 1,
        // 2, 4 and 6 show the dialog; counts 3, 5 and 7 do not.
        int countRate = SharedPreferencesUtil.getTagValueInt(context, TAG_COUNT_SHOW_RATE, 0);
        countRate++;
        SharedPreferencesUtil.setTagValueInt(context, TAG_COUNT_SHOW_RATE, countRate);
        // The value is read back from storage only for this log line.
        Log.e("RATE", "isShowRate: " + SharedPreferencesUtil.getTagValueInt(context, TAG_COUNT_SHOW_RATE, 0));
        return countRate == 1 || countRate % 2 == 0;
    }
}
