// Stand-in for the outside lm location component: the display text of a place.
package com.lm.components.location;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {

    private LocationUtils() {
    }

    /**
     * Joins the non-empty parts from the most precise to the widest with ", ", skipping a part
     * equal to the one before it (a city that is also its province). For example ("France",
     * "Ile-de-France", "Paris", "Louvre") gives "Louvre, Paris, Ile-de-France, France"; all empty
     * gives "".
     */
    public static String formatLocation(String country, String province, String city, String poiName) {
        List<String> parts = new ArrayList<>();
        for (String part : new String[]{poiName, city, province, country}) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            String trimmed = part.trim();
            if (trimmed.isEmpty()
                    || (!parts.isEmpty() && parts.get(parts.size() - 1).equalsIgnoreCase(trimmed))) {
                continue;
            }
            parts.add(trimmed);
        }
        return TextUtils.join(", ", parts);
    }
}
