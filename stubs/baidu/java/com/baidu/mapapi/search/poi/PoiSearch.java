// Stand-in for the Baidu map SDK's PoiSearch: a small working search over the stand-in's data
// file (see SearchData). Nearby: keyword matches a POI's tag or name, within the radius, nearest
// first; in-city: the city and the keyword within the name (metro lines included). Pages hold 10
// POIs. The result goes to the listener on the main thread; after destroy() nothing is delivered.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchData;

import java.util.List;

public class PoiSearch {
    /**
     * Fixed in this stub, while the SDK's search options set the page size with pageCapacity.
     */
    private static final int PAGE_CAPACITY = 10;
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        deliver(page(SearchData.nearby(option.location, option.radius, option.keyword), option.pageNum));
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        // Always page 0, since this stub's PoiCitySearchOption has no pageNum, which the SDK's
        // option has.
        deliver(page(SearchData.inCity(option.city, option.keyword), 0));
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    private static PoiResult page(List<PoiInfo> found, int pageNum) {
        int from = pageNum * PAGE_CAPACITY;
        if (from >= found.size()) {
            return new PoiResult(null);
        }
        return new PoiResult(found.subList(from, Math.min(found.size(), from + PAGE_CAPACITY)));
    }

    private void deliver(PoiResult result) {
        SearchData.post(() -> {
            OnGetPoiSearchResultListener l = listener;
            if (!destroyed && l != null) {
                l.onGetPoiResult(result);
            }
        });
    }
}
