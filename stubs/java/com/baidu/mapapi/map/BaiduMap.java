// Stand-in for com.baidu.mapapi.map.BaiduMap (Baidu's map SDK needs native code and a device): the members the app calls, state kept in memory, plus driver methods that do what a touch on the map would do.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    // Before any animateMapStatus the map shows (0, 0) at zoom 12.
    private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12f);
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private boolean myLocationEnabled;

    BaiduMap() {
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi poi);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    // Kept only: nothing loads, so the callback is never called.
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        if (markerClickListener == listener) {
            markerClickListener = null;
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    // Applies the new status at once, then posts onMapStatusChangeFinish to the main looper.
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
        final MapStatus status = mapStatus;
        handler.post(() -> {
            if (mapStatusChangeListener != null) {
                mapStatusChangeListener.onMapStatusChangeFinish(status);
            }
        });
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            added.add(option.createOverlay());
        }
        overlays.addAll(added);
        return added;
    }

    public void removeOverLays(List<Overlay> toRemove) {
        overlays.removeAll(toRemove);
    }

    public void clear() {
        overlays.clear();
    }

    // Driver: the overlays now on the map, in the order added, so a host can pick one to touch.
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    // Driver: what a touch on an empty spot of the map would do.
    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    // Driver: what a touch on a map POI would do.
    public void performPoiClick(MapPoi poi) {
        if (mapClickListener != null) {
            mapClickListener.onMapPoiClick(poi);
        }
    }

    // Driver: what a touch on a marker would do. False when the overlay is not a marker on this map
    // or no listener is set; otherwise the listener's answer.
    public boolean performMarkerClick(Overlay overlay) {
        if (!(overlay instanceof Marker) || !overlays.contains(overlay) || markerClickListener == null) {
            return false;
        }
        return markerClickListener.onMarkerClick((Marker) overlay);
    }
}
