// Stand-in for com.baidu.mapapi.map.MyLocationConfiguration (Baidu's map SDK needs native code and a device): how the location dot is drawn.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    private final LocationMode locationMode;
    private final boolean enableDirection;
    private final BitmapDescriptor customMarker;
    private final int accuracyCircleFillColor;
    private final int accuracyCircleStrokeColor;

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker,
            int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
        this.locationMode = locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
        this.accuracyCircleFillColor = accuracyCircleFillColor;
        this.accuracyCircleStrokeColor = accuracyCircleStrokeColor;
    }
}
