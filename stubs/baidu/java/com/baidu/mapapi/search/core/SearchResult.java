// Stand-in for the Baidu map SDK's SearchResult: the base of every search result, with its error
// code.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }

    /**
     * Only three of the SDK's many error codes.
     */
    public enum ERRORNO {
        NO_ERROR,
        /** Nothing matched the request. */
        RESULT_NOT_FOUND,
        /** The request lacks a required value (e.g. a route end without a location). */
        SEARCH_OPTION_ERROR
    }
}
