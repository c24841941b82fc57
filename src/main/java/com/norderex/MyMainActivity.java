/*
 * Home screen activity that shows a full-screen layout looked up by name, starts ad loading, and
 * routes its click handlers to the camera, gallery, settings and an ad screen. The gallery flag
 * stored under "isGallary" is reset on each creation. In clickGallery it decides whether the
 * gallery opens directly or through GalleryGate with the state built here.
 */
package com.norderex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelnovia.plus.adscenter.HomeAds;
import com.pelnovia.plus.adscenter.NativeFAN;
import com.pelnovia.plus.utility.RateApp;
import com.beautycamb.a.App;
import com.norderex.cubos.SMainActivity;
import com.norderex.cubos.gallery.GalleryActivity;
import com.norderex.cubos.gallery.GalleryGate;
import com.norderex.cubos.gallery.GalleryState;
import com.norderex.cubos.setting.AppSettingsActivity;
import com.pelnovia.plus.utility.SharedPreferencesUtil;

public class MyMainActivity extends Activity {

    private GalleryState galleryState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset on every creation, so the direct path in clickGallery is taken only after the flag
        // is stored as true again.
        SharedPreferencesUtil.setTagEnable(this, "isGallary", false);
        galleryState = new GalleryState(null);
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getResources().getIdentifier("_kia_activity_main", "layout", getPackageName()));
        HomeAds.init(this);
        NativeFAN.loadNativeAd(this, 1);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back shows the rating prompt rather than finishing
        // the activity.
        RateApp.showRate(this);
    }

    public void clickGallery(View view) {
        if (SharedPreferencesUtil.isTagEnable(this, "isGallary", false)){
            startActivity(new Intent(this, GalleryActivity.class));
            return;
        }
        GalleryGate.instance.open(this, galleryState);
    }

    public void clickCamera(View view) {
        startActivity(new Intent(this, SMainActivity.class));
    }

    public void onClickAds(View view) {
        HomeAds.loadAndShowLoading("gif_ads_main", this, "");
    }

    public void onClickSetting(View view) {
        startActivity(new Intent(this, AppSettingsActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.onPause();
    }
}
