// Stand-in for the Baidu map SDK's PoiCitySearchOption: city and keyword of an in-city POI search;
// the scope (detail level) is accepted, the stand-in always gives the tag.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption scope(int scope) {
        return this;
    }
}
