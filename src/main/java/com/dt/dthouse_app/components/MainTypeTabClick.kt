/*
 * Click handler for a main type tab. It runs the caller's callback, selects the tab, and resets
 * the sub and content selections to index 0. It then searches nearby POIs for that tab's first sub
 * type.
 */
package com.dt.dthouse_app.components

import com.dt.dthouse_app.constant.nearby.NearbyConstant
import com.dt.dthouse_app.viewModel.NearbyPoiViewModel

/**
 * 描述：点击主类型后，重置子类型、POI 搜索关键字并重新检索。
 */
internal class MainTypeTabClick(
    private val mainTabClick: (Int) -> Unit,
    private val index: Int,
    private val nearbyViewModel: NearbyPoiViewModel,
) : () -> Unit {
    override fun invoke() {
        mainTabClick(index)
        nearbyViewModel.mainCheckedIndex.value = index
        nearbyViewModel.subCheckedIndex.value = 0
        nearbyViewModel.contentCheckedIndex.value = 0
        // Index 2 picks subTypeList[2][0], so each inner list must be non-empty and start with a
        // String.
        val subTypeStr = NearbyConstant.subTypeList[index][0] as String
        nearbyViewModel.subTypeStr.value = subTypeStr
        nearbyViewModel.houseLocation?.let {
            nearbyViewModel.poiSearchListData(subTypeStr, it)
        }
        //联动 marker 显示：所有 marker 展示
        nearbyViewModel.isAllMarkerShowInMap.value = true
    }
}
