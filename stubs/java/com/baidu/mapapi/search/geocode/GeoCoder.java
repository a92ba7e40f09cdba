// Stand-in for com.baidu.mapapi.search.geocode.GeoCoder (Baidu's search needs its servers): answers a reverse lookup offline with "坐标 <lat>,<lng>" (5 decimals), posted to the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    // False, and nothing delivered, when the option has no location.
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng location = option.location;
        if (location == null) {
            return false;
        }
        final String address = String.format(Locale.US, "坐标 %.5f,%.5f", location.latitude, location.longitude);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, address));
            }
        });
        return true;
    }

    // Releases the coder: no answer is delivered after this.
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
