// Stand-in for com.baidu.mapapi.map.Overlay (Baidu's map SDK needs native code and a device): something drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
    Overlay() {
    }
}
