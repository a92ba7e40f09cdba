// Stand-in for com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener (Baidu's search needs its servers): receives GeoCoder answers.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
