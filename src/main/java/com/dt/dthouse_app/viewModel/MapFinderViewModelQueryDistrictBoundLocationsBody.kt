/*
 * Loads a region's boundary for drawing: non-empty data goes to handleDistrictBounds, empty data
 * falls back to a district search at the region's coordinates, and a nonzero code shows an error
 * on the main thread.
 */
package com.dt.dthouse_app.viewModel

import com.baidu.mapapi.model.LatLng
import com.dt.dthouse_app.bean.mapFinder.AreaAndBusinessBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MapFinderViewModel.queryDistrictBoundLocationsBody(
    jsonStr: String,
    regionBean: AreaAndBusinessBean
) {
    val res = mapFinderRepository.queryRegionBoundForDrawable(jsonStr)
    if (res.code == 0) {
        // Null data with code 0 ends quietly, with no drawing, no search and no error.
        res.data?.run {
            if (isNotEmpty()) {
                handleDistrictBounds(this)
            } else {
                // No boundary data, begin search directly
                withContext(Dispatchers.Main) {
                    val latLng = LatLng(regionBean.lat!!.toDouble(), regionBean.lng!!.toDouble())
                    beginDistrictSearch(regionBean.name, latLng)
                }
            }
        }
    } else {
        withContext(Dispatchers.Main) {
            errText = res.msg ?: ""
            isLoadingErr.value = true
        }
    }
}
