// Stand-in for the outside lm location component: the callbacks of a LocationClient, all empty by
// default so that a listener overrides only those it needs.
package com.lm.components.location;

import java.util.List;

/**
 * LocationClientImpl calls, on the main thread: onLocateStart, then onLocateSuccess or
 * onLocateFailed, then onLocateStop for startLocation; onInputTextSearch or onInputTextSearchFailed
 * for searchInputText; onPoiSearch or onPoiSearchFailed for searchPoi. The result lists are new
 * mutable lists the listener may change. onNearbyPoisFound and onSearchPoisFound are not called
 * by LocationClientImpl.
 */
public abstract class LocationListener {

    public void onLocateStart() {
    }

    public void onLocateStop() {
    }

    public void onLocateSuccess(LocationInfo locationInfo) {
    }

    public void onLocateFailed() {
    }

    public void onPoiSearch(List<PoiItem> poiItems) {
    }

    public void onPoiSearchFailed() {
    }

    public void onInputTextSearch(List<PoiItem> poiItems) {
    }

    public void onInputTextSearchFailed() {
    }

    public void onNearbyPoisFound(List<PoiItem> poiItems) {
    }

    public void onSearchPoisFound(List<PoiItem> poiItems) {
    }
}
