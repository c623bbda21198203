/*
 * Click handler for a sub type tab. After the caller's callback, it stores the selected index and
 * title and searches POIs with the title.
 */
package com.dt.dthouse_app.components

import com.dt.dthouse_app.viewModel.NearbyPoiViewModel

/**
 * 描述：点击子类型页签，更新选中下标并重新发起 POI 周边检索。
 */
internal class SubTypeClick(
    private val subTabClick: (Int, String) -> Unit,
    private val index: Int,
    private val subTitle: String,
    private val nearbyViewModel: NearbyPoiViewModel,
) : () -> Unit {
    override fun invoke() {
        subTabClick(index, subTitle)
        nearbyViewModel.subCheckedIndex.value = index
        nearbyViewModel.subTypeStr.value = subTitle
        // The search is skipped while houseLocation is null, but the selection state still
        // changes.
        nearbyViewModel.houseLocation?.let {
            nearbyViewModel.poiSearchListData(subTitle, it)
        }
        nearbyViewModel.isAllMarkerShowInMap.value = true
    }
}
