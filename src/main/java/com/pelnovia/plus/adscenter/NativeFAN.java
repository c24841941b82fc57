package com.pelnovia.plus.adscenter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one Audience Network native ad at a time. nativeAd always holds the latest request.
 */
public class NativeFAN {
    public static String TAG = "iSDK:: ";
    private static NativeAdLayout nativeAdLayout;
    private static NativeAd nativeAd;
    private static LinearLayout adView;

    /**
     * tem 1 fills the custom native_ad_layout and tem 2 uses the SDK's rendered view. Any other
     * value loads the ad but shows nothing.
     */
    public static void loadNativeAd(final Activity activity, final int tem) {
        // The previous request is destroyed before a new NativeAd object is instantiated.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(activity, "YOUR_FAN_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(
                new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                        Log.e(TAG, "Native ad finished downloading all assets.");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                        Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Native ad is loaded and ready to be displayed
                        Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                        if (tem == 1) {
                            // A later loadNativeAd call replaces nativeAd, so callbacks for an
                            // earlier ad are dropped here instead of showing a stale ad.
                            if (nativeAd == null || nativeAd != ad) {
                                return;
                            }
                            // Inflate Native Ad into Container
                            inflateAd(nativeAd, activity);
                        }
                        if (tem == 2) {
                            if (nativeAd == null || nativeAd != ad) {
                                return;
                            }
                            // Render a native ad view

                            final View adView = NativeAdView.render(activity, nativeAd);

                            // Add the ad view to your activity layout
                            final LinearLayout adContainer =
                                            activity.findViewById(
                                                    ModUtils.findViewId(activity, "native_ad_tem_container"));
                            // The height is 800 pixels, not dp, so the on-screen size varies with
                            // density. The container is cleared, so it holds only the latest ad.
                            adContainer.removeAllViews();
                            adContainer.addView(
                                    adView,
                                    new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, 800));
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }
                });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Binds the loaded ad's fields to views from native_ad_layout and registers clicks. Every
     * looked-up view must exist with the cast type, or it throws with no catch here.
     */
    private static void inflateAd(final NativeAd nativeAd, Activity activity) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout =
                        activity.findViewById(ModUtils.findViewId(activity, "native_ad_container"));
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with the parent for its layout params but not attached, hence the explicit
        // addView. Earlier ad views in nativeAdLayout are removed first.
        adView =
                (LinearLayout)
                        inflater.inflate(
                                ModUtils.getIdLayout(activity, "native_ad_layout"),
                                nativeAdLayout,
                                false);

        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer =
                        activity.findViewById(
                                ModUtils.findViewId(activity, "ad_choices_container"));
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        // Clearing first keeps a single AdOptionsView, and index 0 puts it before any other child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon =
                adView.findViewById(ModUtils.findViewId(activity, "native_ad_icon"));
        TextView nativeAdTitle =
                adView.findViewById(ModUtils.findViewId(activity, "native_ad_title"));
        MediaView nativeAdMedia =
                adView.findViewById(ModUtils.findViewId(activity, "native_ad_media"));
        TextView nativeAdSocialContext =
                        adView.findViewById(ModUtils.findViewId(activity, "native_ad_social_context"));
        TextView nativeAdBody =
                adView.findViewById(ModUtils.findViewId(activity, "native_ad_body"));
        TextView sponsoredLabel =
                        adView.findViewById(ModUtils.findViewId(activity, "native_ad_sponsored_label"));
        Button nativeAdCallToAction =
                        adView.findViewById(
                                ModUtils.findViewId(activity, "native_ad_call_to_action"));

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the title, CTA button, media and icon to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title, button, media and icon take clicks. The body, social context and
        // sponsored label do not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdIcon);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
