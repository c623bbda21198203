/*
 * Renders a lazy-list item that draws a new-house entry only when its id matches the plot checked
 * in the map view model. Every other item emits nothing.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.viewModel.MapFinderViewModel

internal class NewHouseListItemContent(private val mapViewModel: MapFinderViewModel) {
    @ExperimentalMaterialApi
    @ExperimentalFoundationApi
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int, bean: MapNewHouseListBean?) {
        // Only the entry belonging to the currently checked plot is shown
        if (bean?.id == mapViewModel.plotCheckedId) {
            // A null bean also reaches here, but only when plotCheckedId is null as well.
            NewHouseSourceItemView(bean = bean)
        }
    }
}
