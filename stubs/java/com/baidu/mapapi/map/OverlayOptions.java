// Stand-in for com.baidu.mapapi.map.OverlayOptions (Baidu's map SDK needs native code and a device): what BaiduMap.addOverlays builds from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    OverlayOptions() {
    }

    abstract Overlay createOverlay();
}
