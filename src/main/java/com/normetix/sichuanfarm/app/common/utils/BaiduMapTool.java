package com.normetix.sichuanfarm.app.common.utils;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.normetix.sichuanfarm.R;

public class BaiduMapTool {
    /**
     * The map's scale bar, in metres, for zoom levels 3 to 21.
     */
    private static final double[] SCALES = {2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000,
            5000, 2000, 1000, 500, 200, 100, 50, 20, 10, 5};
    private static final float DEFAULT_ZOOM = 14;

    /**
     * The distance in metres that the scale bar stands for at a zoom level.
     */
    public static double scaleToDistance(int zoomLevel) {
        return SCALES[Math.max(3, Math.min(21, zoomLevel)) - 3];
    }

    public static OverlayOptions buildOverlayOptions(double latitude, double longitude, boolean highlighted) {
        return new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(highlighted ? R.drawable.ic_map_marker_selected : R.drawable.ic_map_marker));
    }

    /**
     * Centres the map on a point at the default zoom.
     */
    public static MapStatus buildMapStatus(LatLng latLng) {
        return new MapStatus.Builder().target(latLng).zoom(DEFAULT_ZOOM).build();
    }
}
