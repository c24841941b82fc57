// Stand-in for the outside lm location component: locating the device and searching places.
package com.lm.components.location;

import android.content.Context;

public interface LocationClient {

    void init(Context context);

    void registerListener(LocationListener listener);

    void unregisterListener(LocationListener listener);

    /**
     * Locates the device and reverse-looks-up its place.
     */
    void startLocation();

    /**
     * Drops every listener; results still on their way are not delivered.
     */
    void release();

    /**
     * A keyword searches places by name; an empty keyword lists places around near (fails when
     * near is null).
     */
    void searchInputText(String keyword, LocationInfo near);

    /**
     * Searches places by name, narrowed by the city code (see LocationInfo.getCityCode()).
     */
    void searchPoi(String poiName, String cityCode);
}
