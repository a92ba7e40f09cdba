/*
 * Creates a Baidu LocationClient for the given context and applies the option set from
 * getLocationOption. That method builds the options on its first call and caches them, so later
 * calls return the same instance. The options ask for high-accuracy positions with address,
 * description and POI results, requested every 3000 ms.
 */
package com.normetix.sichuanfarm.app.util;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
    private LocationClient locationClient = null;
    /**
     * The lock is per instance, so it only orders work within this helper, not across helpers.
     */
    private Object lock = new Object();
    private LocationClientOption locationOption;

    public LocationHelper(Context context){
        synchronized (lock) {
            if(locationClient == null){
                locationClient = new LocationClient(context);
                locationClient.setLocOption(getLocationOption());
            }
        }
    }

    /**
     * Builds the options only on the first call; later calls return the cached object, so changes
     * made to it show up in every later caller.
     */
    public LocationClientOption getLocationOption() {
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
            locationOption.setCoorType("bd09ll");//设置返回经纬度坐标类型：百度经纬度坐标
            // 3000 ms here means a new location request every 3 seconds.
            locationOption.setScanSpan(3000);//设置发起定位请求的间隔，单位ms
            locationOption.setIsNeedAddress(true);//设置是否需要地址信息
            locationOption.setIsNeedLocationDescribe(true);//设置是否需要地址描述
            locationOption.setNeedDeviceDirect(false);//设置是否需要设备方向结果
            locationOption.setLocationNotify(false);//设置是否当gps有效时按照1S/1次频率输出GPS结果
            locationOption.setIgnoreKillProcess(true);//设置在stop的时候不杀死定位服务进程
            locationOption.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
            locationOption.setIsNeedLocationPoiList(true);//设置是否需要POI结果
            locationOption.SetIgnoreCacheException(false);//设置是否忽略CRASH信息收集
            locationOption.setOpenGps(true);//设置是否开启Gps定位
            locationOption.setIsNeedAltitude(false);//设置定位时是否需要海拔信息
        }
        return locationOption;
    }
}
