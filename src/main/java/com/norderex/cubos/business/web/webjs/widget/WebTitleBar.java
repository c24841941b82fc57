/*
 * Shows or hides the refresh and collect buttons of the web title bar. They are visible only when
 * the type allows page buttons and a page view has been bound; otherwise they are gone. setType
 * and bindWebView may be called in either order, because both recompute the visibility.
 */
package com.norderex.cubos.business.web.webjs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lemon.faceu.facade.R;

/**
 * Title bar of the web pages (its buttons are children in activity_base_web). The type decides
 * whether the page buttons (refresh, collect) are offered; they show once a page view is bound.
 */
public class WebTitleBar extends LinearLayout {

    public enum Type {
        /** Ad pages: back and title only. */
        AD_BROWSER(false),
        /** Web pages: refresh and collect as well. */
        WEB_JS(true);

        private final boolean pageButtons;

        Type(boolean pageButtons) {
            this.pageButtons = pageButtons;
        }
    }

    /**
     * Defaults to AD_BROWSER, so the page buttons stay hidden until setType picks WEB_JS, even
     * after a view is bound.
     */
    private Type type = Type.AD_BROWSER;
    private View webView;

    public WebTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(Type type) {
        this.type = type;
        updatePageButtons();
    }

    public void bindWebView(View webView) {
        this.webView = webView;
        updatePageButtons();
    }

    /**
     * Both buttons are looked up by id among the children, so the child buttons must already be
     * present when setType or bindWebView is called.
     */
    private void updatePageButtons() {
        int visibility = type.pageButtons && webView != null ? VISIBLE : GONE;
        findViewById(R.id.web_title_refresh).setVisibility(visibility);
        findViewById(R.id.web_title_collect).setVisibility(visibility);
    }
}
