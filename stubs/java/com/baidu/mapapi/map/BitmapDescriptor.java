// Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu's map SDK needs native code and a device): an icon, by resource id.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
