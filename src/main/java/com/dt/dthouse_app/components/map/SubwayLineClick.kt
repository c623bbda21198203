/*
 * Handles a tap on a subway line row. It first sets the view model's area label to the line name,
 * or to empty text when the name is null. It then passes the row index and the bean to
 * subwayLineCheckedListData.
 */
package com.dt.dthouse_app.components.map

import com.dt.dthouse_app.bean.mapFinder.SubwayLineBean
import com.dt.dthouse_app.viewModel.MapFinderViewModel

internal class SubwayLineClick(
    private val mapViewModel: MapFinderViewModel,
    private val bean: SubwayLineBean,
    private val index: Int
) : Function0<Unit> {

    override fun invoke() {
        mapViewModel.fitterAreaLabelStr.value = bean.name ?: ""
        mapViewModel.subwayLineCheckedListData(index, bean)
    }

}
