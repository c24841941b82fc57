/*
 * Builds the watermark selector's items in groups and keeps the selected id in static fields
 * shared by the whole process. Each group call creates new WaterMarkItem objects and marks the one
 * whose id equals selectedWaterMarkId. Callers must therefore fetch the groups again after
 * selectWaterMark to see the new selection.
 */
package com.norderex.cubos.common.utlis;

import com.norderex.cubos.common.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The watermark choices and the current selection. Each getter builds fresh items whose selected
 * flag reflects selectedWaterMarkId. The selector shows "none" first and the location watermark
 * last.
 */
public class WaterMarkHelper {
    /** The "no watermark" item. */
    public static final int ID_NONE = 99;
    private static final int ID_LOCATION = 5;

    private static final int TYPE_NONE = 0;
    private static final int TYPE_IMAGE = 1;
    public static final int TYPE_LOCATION = 3;

    /** The place name the location watermark draws. */
    public static String locationText = "";

    /**
     * Starts at ID_NONE, so while nothing has been chosen the "none" item is the one marked
     * selected.
     */
    public static int selectedWaterMarkId = ID_NONE;

    public static Collection<WaterMarkItem> getFirstWaterMarkGroup() {
        List<WaterMarkItem> items = new ArrayList<>();
        items.add(create(1, TYPE_IMAGE, 1, R.drawable.watermark_1));
        items.add(create(2, TYPE_IMAGE, 2, R.drawable.watermark_2));
        return items;
    }

    public static Collection<WaterMarkItem> getSecondWaterMarkGroup() {
        List<WaterMarkItem> items = new ArrayList<>();
        items.add(create(3, TYPE_IMAGE, 3, R.drawable.watermark_3));
        items.add(create(4, TYPE_IMAGE, 4, R.drawable.watermark_4));
        return items;
    }

    public static Collection<WaterMarkItem> getThirdWaterMarkGroup() {
        List<WaterMarkItem> items = new ArrayList<>();
        items.add(create(ID_LOCATION, TYPE_LOCATION, 5, R.drawable.watermark_location));
        return items;
    }

    public static WaterMarkItem getSingleWaterMark() {
        // Order 0 sorts this item before the image items, with orders 1 to 4, and the location
        // item, with order 5.
        return create(ID_NONE, TYPE_NONE, 0, R.drawable.watermark_none);
    }

    public static void selectWaterMark(int id) {
        // Any int is accepted; an id that matches no item leaves every item unselected.
        selectedWaterMarkId = id;
    }

    private static WaterMarkItem create(int id, int type, int order, int imageResId) {
        // A null Uri makes isLocalImage true, so the selector shows the drawable resource.
        WaterMarkItem item = new WaterMarkItem(id, type, order, imageResId, null);
        item.setSelected(id == selectedWaterMarkId);
        return item;
    }
}
