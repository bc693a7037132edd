package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent location SDK's TencentLocationManager. There is no location device
 * here: the location is the one named by the system properties gmall.location.lat and
 * gmall.location.lng (decimal degrees). requestLocationUpdates posts one report on the main
 * looper: that location with ERROR_OK when both properties are set and valid, else a failed fix
 * (ERROR_NETWORK, no location). removeUpdates drops a report not yet delivered.
 */
public class TencentLocationManager {

    public static final String PROP_LAT = "gmall.location.lat";
    public static final String PROP_LNG = "gmall.location.lng";

    private static TencentLocationManager sInstance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> pending = new HashMap<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager();
        }
        return sInstance;
    }

    /** Registers the listener; returns 0 (the request was accepted). */
    public int requestLocationUpdates(TencentLocationRequest request,
                                      final TencentLocationListener listener) {
        if (listener == null) {
            return 1;
        }
        removeUpdates(listener);
        Runnable report = new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    if (pending.get(listener) != this) {
                        return;
                    }
                    pending.remove(listener);
                }
                Fix fix = readFix();
                if (fix != null) {
                    listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(null, TencentLocation.ERROR_NETWORK,
                            "no location available");
                }
            }
        };
        synchronized (pending) {
            pending.put(listener, report);
        }
        main.post(report);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable report;
        synchronized (pending) {
            report = pending.remove(listener);
        }
        if (report != null) {
            main.removeCallbacks(report);
        }
    }

    private static Fix readFix() {
        try {
            String lat = System.getProperty(PROP_LAT);
            String lng = System.getProperty(PROP_LNG);
            if (lat == null || lng == null) {
                return null;
            }
            double la = Double.parseDouble(lat.trim());
            double lo = Double.parseDouble(lng.trim());
            if (Math.abs(la) > 90 || Math.abs(lo) > 180) {
                return null;
            }
            return new Fix(la, lo);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;

        Fix(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }
    }
}
