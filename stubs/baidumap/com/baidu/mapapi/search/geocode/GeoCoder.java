/*
 * Stand-in for the Baidu map SDK's GeoCoder (the map service can't be had here). It knows no
 * address until a run or a test names one with its place (place(...), the stand-in's own call);
 * a look-up answers on the main thread with the place of a known address, and with no place
 * (RESULT_NOT_FOUND) for any other.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class GeoCoder {
    private static final Map<String, LatLng> PLACES = new HashMap<>();

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    /** Makes the address (city and address run together) known at that place. */
    public static synchronized void place(String address, double latitude, double longitude) {
        PLACES.put(address, new LatLng(latitude, longitude));
    }

    /** Forgets every address named so far (the stand-in's own call, for a new run). */
    public static synchronized void forgetPlaces() {
        PLACES.clear();
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final LatLng location;
        synchronized (GeoCoder.class) {
            location = PLACES.get(option.city + option.address);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(new GeoCodeResult(location));
                }
            }
        });
        return true;
    }
}
