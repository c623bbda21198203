/*
 * Clears the search: blanks the view model's key, then clears its stored search results.
 */
package com.dt.dthouse_app.page

import com.dt.dthouse_app.viewModel.MapFinderSearchViewModel

class ClearSearchAction(private val searchViewModel: MapFinderSearchViewModel) : Function0<Unit> {
    override fun invoke() {
        searchViewModel.searchKey = ""
        searchViewModel.cleanSearchResultBean()
    }
}
