/*
 * The row index and place are fixed at construction, so every list row gets its own instance; each
 * invoke writes the index and the no-zoom flag into the view model's state, then hands
 * poiInfo.location to both the map move and createLine before opening the walk detail.
 */
package com.dt.dthouse_app.components

import com.baidu.mapapi.search.core.PoiInfo
import com.dt.dthouse_app.viewModel.NearbyPoiViewModel

/**
 * 描述：点击地点列表项，选中该地点并移到地图中心，检索步行路线并显示步行详情。
 */
internal class ContentListItemClick(
    private val nearbyViewModel: NearbyPoiViewModel,
    private val i: Int,
    private val poiInfo: PoiInfo,
) : () -> Unit {
    override fun invoke() {
        nearbyViewModel.contentCheckedIndex.value = i
        // 不再缩放到全部 marker，保持以选中地点为中心
        nearbyViewModel.isAllMarkerShowInMap.value = false
        moveToMarkerForMapCenter(poiInfo.location, true, nearbyViewModel.mapController.value)
        nearbyViewModel.createLine(poiInfo.location)
        nearbyViewModel.showWalkDetail.value = true
    }
}
