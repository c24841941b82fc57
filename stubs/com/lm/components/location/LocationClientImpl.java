// Stand-in for the outside lm location component: locates with the platform LocationManager (the
// newest last known fix of the enabled providers) and names places with the platform Geocoder.
package com.lm.components.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lm.components.thread.ThreadTasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Geocoder answers synchronously, so every lookup runs on a ThreadTasks worker; the listeners are
 * called on the main looper. See LocationListener for which callbacks follow which call.
 */
public class LocationClientImpl implements LocationClient {
    private static final String TAG = "LocationClientImpl";
    private static final int MAX_RESULTS = 10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<LocationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Context context;
    private volatile boolean released;

    public LocationClientImpl() {
    }

    @Override
    public void init(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        released = false;
    }

    @Override
    public void registerListener(LocationListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void unregisterListener(LocationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void startLocation() {
        dispatch(new Callback() {
            @Override
            public void call(LocationListener listener) {
                listener.onLocateStart();
            }
        });
        final Context ctx = context;
        ThreadTasks.execute(new Runnable() {
            @Override
            public void run() {
                final LocationInfo info = ctx != null ? locate(ctx) : null;
                dispatch(new Callback() {
                    @Override
                    public void call(LocationListener listener) {
                        if (info != null) {
                            listener.onLocateSuccess(info);
                        } else {
                            listener.onLocateFailed();
                        }
                    }
                });
                dispatch(new Callback() {
                    @Override
                    public void call(LocationListener listener) {
                        listener.onLocateStop();
                    }
                });
            }
        }, "lm-location-locate");
    }

    @Override
    public void release() {
        released = true;
        listeners.clear();
    }

    @Override
    public void searchInputText(final String keyword, final LocationInfo near) {
        final Context ctx = context;
        ThreadTasks.execute(new Runnable() {
            @Override
            public void run() {
                final List<PoiItem> items;
                String text = keyword != null ? keyword.trim() : "";
                if (ctx == null) {
                    items = null;
                } else if (!text.isEmpty()) {
                    items = searchByName(ctx, text);
                } else if (near != null) {
                    items = searchAround(ctx, near.latitude, near.longitude);
                } else {
                    items = null;
                }
                dispatch(new Callback() {
                    @Override
                    public void call(LocationListener listener) {
                        if (items != null) {
                            listener.onInputTextSearch(new ArrayList<>(items));
                        } else {
                            listener.onInputTextSearchFailed();
                        }
                    }
                });
            }
        }, "lm-location-search-text");
    }

    @Override
    public void searchPoi(final String poiName, final String cityCode) {
        final Context ctx = context;
        ThreadTasks.execute(new Runnable() {
            @Override
            public void run() {
                String query = join(poiName, cityCode);
                final List<PoiItem> items = ctx != null && !query.isEmpty() ? searchByName(ctx, query) : null;
                dispatch(new Callback() {
                    @Override
                    public void call(LocationListener listener) {
                        if (items != null) {
                            listener.onPoiSearch(new ArrayList<>(items));
                        } else {
                            listener.onPoiSearchFailed();
                        }
                    }
                });
            }
        }, "lm-location-search-poi");
    }

    private interface Callback {
        void call(LocationListener listener);
    }

    /**
     * Calls every listener on the main looper, stopping as soon as the client is released (a
     * listener may release it from its own callback).
     */
    private void dispatch(final Callback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LocationListener listener : listeners) {
                    if (released) {
                        return;
                    }
                    callback.call(listener);
                }
            }
        });
    }

    /**
     * The newest last known fix among the enabled providers, named by a reverse lookup; null when
     * there is no fix (or no location permission) or the place has no address.
     */
    private static LocationInfo locate(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for provider " + provider);
            }
        }
        if (best == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            return new LocationInfo(best.getLatitude(), best.getLongitude(),
                    orEmpty(address.getCountryName()), orEmpty(address.getAdminArea()), cityOf(address),
                    orEmpty(nameOf(address)), orEmpty(address.getPostalCode()));
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "reverse lookup failed", e);
            return null;
        }
    }

    private static List<PoiItem> searchByName(Context context, String name) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            return toPoiItems(new Geocoder(context).getFromLocationName(name, MAX_RESULTS));
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "name search failed: " + name, e);
            return null;
        }
    }

    private static List<PoiItem> searchAround(Context context, double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            return toPoiItems(new Geocoder(context).getFromLocation(latitude, longitude, MAX_RESULTS));
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "nearby search failed", e);
            return null;
        }
    }

    /**
     * One item per distinct name; addresses without any name are left out.
     */
    private static List<PoiItem> toPoiItems(List<Address> addresses) {
        List<PoiItem> items = new ArrayList<>();
        if (addresses == null) {
            return items;
        }
        Set<String> names = new HashSet<>();
        for (Address address : addresses) {
            String name = nameOf(address);
            if (TextUtils.isEmpty(name) || !names.add(name)) {
                continue;
            }
            PoiItem item = new PoiItem();
            item.setName(name);
            item.setCountry(orEmpty(address.getCountryName()));
            item.setProvince(orEmpty(address.getAdminArea()));
            item.setCity(cityOf(address));
            items.add(item);
        }
        return items;
    }

    private static String nameOf(Address address) {
        if (!TextUtils.isEmpty(address.getFeatureName())) {
            return address.getFeatureName();
        }
        if (!TextUtils.isEmpty(address.getThoroughfare())) {
            return address.getThoroughfare();
        }
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
    }

    private static String cityOf(Address address) {
        if (!TextUtils.isEmpty(address.getLocality())) {
            return address.getLocality();
        }
        return orEmpty(address.getSubAdminArea());
    }

    private static String join(String first, String second) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(first)) {
            builder.append(first.trim());
        }
        if (!TextUtils.isEmpty(second)) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(second.trim());
        }
        return builder.toString().trim();
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
