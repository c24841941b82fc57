/*
 * ImageView subclass with only the two-argument constructor, which is the one layout inflation
 * calls; it adds no behavior of its own.
 */
package com.lemon.faceu.uimodule.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of a watermark selector item (declared in its layout).
 */
public class FuImageView extends ImageView {

    public FuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
