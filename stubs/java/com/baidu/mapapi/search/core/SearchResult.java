// Stand-in for com.baidu.mapapi.search.core.SearchResult (Baidu's search needs its servers): the error field of a result.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR
    }

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
