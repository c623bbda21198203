/*
 * Stores fetched house-source beans in the list that matches the view model's zoomStatus, then
 * reruns mapUpdateHandler with the current map value. At levels 2 and 3 an empty list is replaced
 * outright, while a non-empty one sends the beans to the add-marker methods instead.
 */
package com.dt.dthouse_app.viewModel

import com.dt.dthouse_app.bean.mapFinder.MapHouseSourceBean

internal class MapFinderViewModelFinderSecondHouseSourceDataNestedCoroutine(
    private val viewModel: MapFinderViewModel,
    private val beans: List<MapHouseSourceBean>
) {
    suspend operator fun invoke() {
        // The !! throws when zoomStatus is null. A value other than 1 to 3 stores nothing but
        // still reaches the update below.
        when (viewModel.zoomStatus.value!!) {
            1 -> {
                viewModel.mapAreaHouseBeans = beans
            }

            2 -> {
                if (viewModel.mapBusinessHouseBeans.isEmpty()) {
                    viewModel.mapBusinessHouseBeans = beans
                } else {
                    viewModel.addNewBusinessMarkerForMap(beans)
                }
            }

            3 -> {
                if (viewModel.mapPlotHouseBeans.isEmpty()) {
                    viewModel.mapPlotHouseBeans = beans
                } else {
                    viewModel.addNewPlotMarkerForMap(beans)
                }
            }
        }

        // Skipped entirely when mapLiveData holds null.
        viewModel.mapLiveData.value?.run {
            viewModel.mapUpdateHandler(this)
        }
    }
}
