/*
 * Handles text input: stores the new key, then runs a keyword search, or clears earlier results
 * when the input is empty.
 */
package com.dt.dthouse_app.page

import com.dt.dthouse_app.viewModel.MapFinderSearchViewModel

class SearchKeyChangeHandler(private val searchViewModel: MapFinderSearchViewModel) : Function1<String, Unit> {
    override fun invoke(inputStr: String) {
        searchViewModel.searchKey = inputStr
        if (inputStr.isNotEmpty()) {
            searchViewModel.searchPlotWithSearchKeywords()
        } else {
            searchViewModel.cleanSearchResultBean()
        }
    }
}
