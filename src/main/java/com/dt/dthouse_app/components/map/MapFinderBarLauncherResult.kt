/*
 * Handles the search screen's result. When the returned Intent has lat, lng and pid extras, this
 * selects that plot and stores its price, which may be null. It fetches plot details unless tab 1
 * is active and opens the bottom-sheet list. A result without data, or without any one of those
 * three extras, is ignored.
 */
package com.dt.dthouse_app.components.map

import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import com.baidu.mapapi.model.LatLng
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 处理搜索页返回的小区定位结果
 */
internal fun mapFinderBarLauncherResult(
    mapViewModel: MapFinderViewModel,
    showListClick: () -> Unit
): (ActivityResult) -> Unit = { activityResult ->
    activityResult.data?.let { data ->
        val lat = data.getStringExtra("lat")
        val lng = data.getStringExtra("lng")
        val pid = data.getStringExtra("pid")
        val plotPrice = data.getStringExtra("plotPrice")
        if (lat != null && lng != null && pid != null) {
            val targetLatLng = LatLng(lat.toDouble(), lng.toDouble())
            mapViewModel.plotCheckedId = pid
            mapViewModel.plotSecondAvgPrice.value = plotPrice
            // The map move waits 300 ms in viewModelScope, so it runs after the state assignments
            // below.
            mapViewModel.viewModelScope.launch {
                delay(300L)
                mapViewModel.moveTargetLatLng(targetLatLng, 3)
            }
            if (mapViewModel.tabIndex.value!! != 1) {
                mapViewModel.queryPlotDetailed(pid)
            }
            mapViewModel.jsonBean.villageId = pid
            mapViewModel.isPlotChecked = true
            mapViewModel.isShowBotSheetList.value = true
            showListClick()
        }
    }
}
