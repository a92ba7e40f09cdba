// Stand-in for com.baidu.mapapi.search.geocode.GeoCodeResult (Baidu's search needs its servers): type only; never delivered.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
