// Stand-in for com.baidu.location.LocationClient (Baidu's location SDK needs a device): the members the app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start() reads the system property "sichuanfarm.location", written "latitude,longitude"
 * (e.g. "30.6570,104.0657"), and posts one BDLocation at that point to the main looper for every
 * registered listener. An unset or empty property delivers nothing; a malformed one makes start()
 * throw IllegalArgumentException. stop() drops fixes not yet delivered.
 */
public class LocationClient {
    private static final String LOCATION_PROPERTY = "sichuanfarm.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        String value = System.getProperty(LOCATION_PROPERTY, "").trim();
        if (value.isEmpty()) {
            return;
        }
        final BDLocation location = new BDLocation();
        try {
            String[] parts = value.split(",");
            if (parts.length != 2) {
                throw new NumberFormatException("need two numbers");
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(LOCATION_PROPERTY + " must be \"latitude,longitude\", got \"" + value + "\"", e);
        }
        handler.post(() -> {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
