/*
 * Describes one selector entry. Only the selected flag can change: WaterMarkHelper sets it when it
 * builds the item, and changing it later does not change the helper's stored selection.
 */
package com.norderex.cubos.common.utlis;

import android.net.Uri;

/**
 * One watermark choice in the selector. Items sort by their order value. An item shows a drawable
 * resource when it has no image Uri.
 */
public class WaterMarkItem implements Comparable<WaterMarkItem> {
    private final int id;
    private final int type;
    private final int order;
    private final int imageResId;
    private final Uri imageUri;
    private boolean selected;

    public WaterMarkItem(int id, int type, int order, int imageResId, Uri imageUri) {
        this.id = id;
        this.type = type;
        this.order = order;
        this.imageResId = imageResId;
        this.imageUri = imageUri;
    }

    public int getId() {
        return id;
    }

    /**
     * 3 is the location watermark, which draws the chosen place name.
     */
    public int getType() {
        return type;
    }

    public boolean isLocalImage() {
        // True when no Uri was given; the drawable from getImageResId is then the image to show.
        return imageUri == null;
    }

    public int getImageResId() {
        return imageResId;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(WaterMarkItem other) {
        // Compares the values directly instead of subtracting them, so far-apart orders cannot
        // overflow. Items with the same order compare as 0, so they keep their input order only
        // under a stable sort.
        return order < other.order ? -1 : (order == other.order ? 0 : 1);
    }
}
