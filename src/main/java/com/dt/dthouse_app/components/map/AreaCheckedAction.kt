/*
 * Handles a tap on an area row. Choosing a different index stores it in the view model, asks the
 * view model to switch the checked area, and shows the area's name as the filter label.
 */
package com.dt.dthouse_app.components.map

import com.dt.dthouse_app.bean.mapFinder.AreaAndBusinessBean
import com.dt.dthouse_app.viewModel.MapFinderViewModel

/*
            区域点击切换
            @param index
            @param mapViewModel
            @param bean
             */
            internal class AreaCheckedAction(
                private val index: Int,
                private val mapViewModel: MapFinderViewModel,
                private val bean: AreaAndBusinessBean
            ) : () -> Unit {
                override fun invoke() {
                    // Tapping the row that is already checked does nothing.
                    if (index != mapViewModel.areaFitterCheckedIndex) {
                        mapViewModel.areaFitterCheckedIndex = index
                        mapViewModel.changeCheckedArea(index)
                        // A null name gives an empty label.
                        mapViewModel.fitterAreaLabelStr.value = bean.name ?: ""
                    }
                }
            }
