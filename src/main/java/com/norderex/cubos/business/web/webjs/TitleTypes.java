/*
 * Singleton that names the title bar type for each page kind: the ad browser and the JS web page
 * each get their own WebTitleBar.Type constant.
 */
package com.norderex.cubos.business.web.webjs;

import com.norderex.cubos.business.web.webjs.widget.WebTitleBar;

/**
 * The title bar type of each web page.
 */
public final class TitleTypes {

    public static final TitleTypes INSTANCE = new TitleTypes();

    private TitleTypes() {
    }

    public WebTitleBar.Type getAdBrowserType() {
        return WebTitleBar.Type.AD_BROWSER;
    }

    public WebTitleBar.Type getWebJsType() {
        return WebTitleBar.Type.WEB_JS;
    }
}
