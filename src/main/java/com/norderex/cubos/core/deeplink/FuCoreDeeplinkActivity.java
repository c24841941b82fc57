/*
 * A transparent Activity that takes a deeplink Uri from the intent data or an open_url extra,
 * dispatches it through DeeplinkHelper, and finishes within onCreate. When the helper does not
 * handle the link, it opens the home screen through the Faceu service navigator instead. A missing
 * intent or Uri finishes immediately without any navigation.
 */
package com.norderex.cubos.core.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.android.maya_faceu_android.service.FaceuService;
import com.android.maya_faceu_android.service.IFaceuService;
import com.lemon.faceu.sdk.utils.Logger;
import my.maya.android.sdk.service_seek.ServiceLocator;

public class FuCoreDeeplinkActivity extends Activity {
    private Uri mUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d("FuCoreDeeplinkActivity", "onCreate");
        // 窗口设为全透明
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0;
        getWindow().setAttributes(layoutParams);

        Intent intent = getIntent();
        if (intent == null) {
            Logger.d("FuCoreDeeplinkActivity", "null intent , return");
            if (!isFinishing()) {
                finish();
            }
            return;
        }

        mUri = getUriFromIntent(intent);
        if (mUri == null) {
            Logger.d("FuCoreDeeplinkActivity", "nulll uri, return");
            if (!isFinishing()) {
                finish();
            }
            return;
        }

        handleDeeplink();
        Logger.d("FuCoreDeeplinkActivity", "onCreate end");

        // Finishes unconditionally after dispatch, including when nothing was opened.
        finish();
    }

    /**
     * Intent data takes priority. The open_url extra is parsed only when there is no data, and an
     * empty or missing value yields null.
     */
    private Uri getUriFromIntent(Intent intent) {
        Uri uri = null;
        if (intent != null) {
            uri = intent.getData();
            if (uri == null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String url = bundle.getString("open_url");
                    if (!TextUtils.isEmpty(url)) {
                        uri = Uri.parse(url);
                    }
                }
            }
        }
        return uri;
    }

    private void handleDeeplink() {
        DeeplinkHelper helper = new DeeplinkHelper(mUri);

        // False covers both a null or empty host and a parser that declined, for example an
        // otherapp link to an uninstalled package. Either case falls back to the home screen with
        // no bundle.
        if (!helper.handle(this)) {
            FaceuService service = (FaceuService) ServiceLocator.getService(IFaceuService.class);
            if (service == null || service.getNavigator() == null) {
                return;
            }
            service.getNavigator().openHome(this, null);
        }
    }
}
