// Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory (Baidu's map SDK needs native code and a device): icons from resources.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
