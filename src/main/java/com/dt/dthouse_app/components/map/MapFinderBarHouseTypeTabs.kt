/*
 * Builds one Material Tab for each entry in the view model's houseTypeList and highlights the tab
 * whose index equals houseTypeIndex. Clicking a tab resets the business, plot, area and filter
 * lists to empty, stores the tab's index in tabIndex and resets the dialog choice and the selected
 * plot id. It then calls cleanAllData and moves the map to the city's coordinates.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.baidu.mapapi.model.LatLng
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.viewModel.MapFinderViewModel

/**
 * houseTypeIndex must hold a non-null value whenever these tabs compose, because the selected
 * check unwraps it with !!. A tab's index follows houseTypeList order, and that same index is
 * written to tabIndex on click.
 */
internal fun mapFinderBarHouseTypeTabs(
    mapViewModel: MapFinderViewModel,
    houseTypeIndex: State<Int?>
): @Composable () -> Unit = {
    mapViewModel.houseTypeList.forEachIndexed { index, tabStr ->
        Tab(
            selected = houseTypeIndex.value!! == index,
            onClick = {
                // 切换房源类型时清空地图数据并回到城市中心
                mapViewModel.mapBusinessHouseBeans.toMutableList().apply {
                    clear()
                    mapViewModel.mapBusinessHouseBeans = emptyList()
                }
                mapViewModel.mapPlotHouseBeans.toMutableList().apply {
                    clear()
                    mapViewModel.mapPlotHouseBeans = emptyList()
                }
                mapViewModel.mapAreaHouseBeans.toMutableList().apply {
                    clear()
                    mapViewModel.mapAreaHouseBeans = emptyList()
                }
                mapViewModel.fitterBusinessBean.toMutableList().apply {
                    clear()
                    mapViewModel.fitterBusinessBean = emptyList()
                }
                mapViewModel.tabIndex.value = index
                mapViewModel.showWhichDialog = 0
                mapViewModel.plotCheckedId = ""
                mapViewModel.cleanAllData()
                val lng = LatLng(mapViewModel.cityLat.toDouble(), mapViewModel.cityLng.toDouble())
                mapViewModel.moveTargetLatLng(lng, 1)
            },
            selectedContentColor = C_FF5400,
            unselectedContentColor = C_333333
        ) {
            Text(tabStr)
        }
    }
}
