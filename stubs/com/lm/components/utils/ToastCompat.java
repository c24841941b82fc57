// Stand-in for the outside lm utils component: makes a platform Toast.
package com.lm.components.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastCompat {

    private ToastCompat() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
