package com.lemon.faceu.uimodule.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * ImageView that also takes its image URI as a String. http(s) addresses are loaded with Picasso;
 * other URIs (file, content, android.resource) go to ImageView.setImageURI. A null or empty
 * String clears the image.
 */
public class FuImageView extends ImageView {

    public FuImageView(Context context) {
        super(context);
    }

    public FuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uriString) {
        Picasso.with(getContext()).cancelRequest(this);
        if (TextUtils.isEmpty(uriString)) {
            setImageDrawable(null);
            return;
        }
        Uri uri = Uri.parse(uriString);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Picasso.with(getContext()).load(uri).into(this);
        } else {
            setImageURI(uri);
        }
    }
}
