/*
 * Holds one H5 entrance entry: image, link, action text, an enabled flag and a weight, all set
 * once through the constructor and read through getters. isValid decides whether the entry is
 * usable.
 */
package com.norderex.cubos.business.web.data;

import android.text.TextUtils;

import com.lm.components.utils.UrlUtils;

public class H5EntranceData {

    private String imageUrl;
    private String linkUrl;
    private String actionText;
    private boolean enabled = true;
    private int weight;

    public H5EntranceData(boolean enabled, String imageUrl, String linkUrl, String actionText, int weight) {
        this.enabled = enabled;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.actionText = actionText;
        this.weight = weight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getActionText() {
        return actionText;
    }

    /**
     * True only when the entry is enabled, the image URL is non-empty and passes
     * UrlUtils.isHttpUrl, and the link and action text are both non-empty. The weight plays no
     * part in the check.
     */
    public boolean isValid() {
        return enabled && !TextUtils.isEmpty(imageUrl)
                && UrlUtils.isHttpUrl(imageUrl)
                && !TextUtils.isEmpty(linkUrl)
                && !TextUtils.isEmpty(actionText);
    }
}
