package com.dt.dthouse_app.components.map

import android.content.Context
import android.graphics.Point
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BaiduMapOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.dt.dthouse_app.viewModel.MapFinderViewModel

@Composable
fun MapFinderCenterMapView(
    showListClick: () -> Unit,
    model: MapFinderViewModel = viewModel()
) {
    // 地图缩放状态
    val zoomStatus = model.zoomStatus.observeAsState()
    val mapAreaHouseBeans = model.mapAreaHouseBeans
    val mapBusinessHouseBeans = model.mapBusinessHouseBeans
    val mapPlotHouseBeans = model.mapPlotHouseBeans
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        factory = { mapContext ->
            val mapOption =
                BaiduMapOptions().rotateGesturesEnabled(false)//不允许旋转、俯视
                    .overlookingGesturesEnabled(false)
            MapView(mapContext, mapOption)
                .apply {
                    //关闭缩放按钮
                    showZoomControls(false)
                    //关闭比例尺
                    showScaleControl(false)
                    // The view and its map are stored in the model so that update and the drawing
                    // functions use the same BaiduMap.
                    model.mapLiveData.value = this
                    model.mapController.value = this.map
                    // 获取map控制器
                    (model.mapController.value as BaiduMap?)?.run {
                        // If either coordinate is blank, centering and the status-change listener
                        // are skipped, but the marker click listener is still registered.
                        if (model.cityLat.isNotBlank() && model.cityLng.isNotBlank()) {
                            // 城市坐标无效时不设置中心点，也不注册覆盖物点击事件
                            if (model.cityLat == "null" || model.cityLat == "" || model.cityLng == "null" || model.cityLng == "") {
                                return@run
                            }
                            // 显示中心点
                            val latLng = LatLng(
                                model.cityLat.toDouble(),
                                model.cityLng.toDouble()
                            )
                            // The target is pinned to the middle of the screen. A 1080x2340
                            // display gives (540, 1170).
                            val point =
                                Point(model.displayWidthPixel / 2, model.displayHeightPixel / 2)
                            animateMapStatus(
                                MapStatusUpdateFactory.newMapStatus(
                                    MapStatus.Builder()
                                        .target(latLng)
                                        .zoom(12F)
                                        .targetScreen(point)
                                        .build()
                                )
                            )
                            this@apply.map.setOnMapStatusChangeListener(model.mapChangeListener)
                        }
                        setOnMarkerClickListener { marker ->
                            val extraInfo = marker.extraInfo
                            // A marker without this extra yields an empty id.
                            val markerDataId =
                                extraInfo.getString(
                                    "map_finder_marker_data_id",
                                    ""
                                )
                            val markerLatLng =
                                extraInfo.getParcelable<LatLng>("map_finder_marker_lat_lng")

                            //  记录点击覆盖物的均价
                            model.plotSecondAvgPrice.value =
                                extraInfo.getString("map_finder_marker_data_price")

                            //  有选中地铁时，走地铁中心点及地铁覆盖物逻辑
                            if (model.subwayStandCheckedMap.isNotEmpty() && model.zoomStatus.value != 3) { //  非小区层级且地铁选择Map不为空
                                moveSubwayStandAndDrawableCircle(
                                    markerLatLng,
                                    model,
                                    markerDataId
                                )
                                true
                            } else {
                                //  移动地图中心点到当前覆盖物，并将选中marker应用到Marker Item
                                moveToCheckedMarker(
                                    markerLatLng,
                                    mapContext,
                                    model,
                                    markerDataId
                                )
                                //  小区层级时弹出小区列表
                                if (model.zoomStatus.value == 3) {   //  3显示小区
                                    model.plotChecked = true
                                    when (model.tabIndex.value) {   //  根据当前切换的Tab对接口数据进行筛选
                                        // Tab 1 uses the marker's own data id as villageId and
                                        // queries the plot. Other tabs read villageId from a
                                        // separate extra.
                                        1 -> { //  2手房
                                            model.jsonBean.villageId = markerDataId
                                            model.isShowBotSheetList.value = true
                                            model.queryNewHouseDetailedForPlot()

                                            showListClick()
                                        }
                                        else -> {
                                            val villId = extraInfo.getString(
                                                "map_finder_marker_data_villageId",
                                                ""
                                            )
                                            model.jsonBean.villageId = villId
                                            showListClick()
                                        }
                                    }
                                    true
                                } else {
                                        // Clicks at other zoom levels are also consumed.
                                        true
                                }
                            }
                        }
                    } ?: let {
                        model.mapController.value = this.map
                    }
                }
        },
        update = { mapView ->
            // 获取map控制器
            (model.mapController.value as BaiduMap?)?.run {
                // With stations selected, zoom level 1 draws nothing.
                if (model.subwayStandCheckedMap.isNotEmpty()) {
                    // zoomStatus must hold a value before the first update, otherwise !! throws.
                    when (zoomStatus.value!!) {
                        2 -> {
                            createMarkerForMetroStand(mapView.context, model)
                        }
                        3 -> {
                            plotMarkerForOverlayList(mapView.context, model)
                        }
                    }
                } else {  //  当没有选择地铁站时
                    when (zoomStatus.value!!) {
                        1 -> {
                            System.out.print(mapAreaHouseBeans.size)  //  调试，无太大意义
                            //  添加覆盖物至地图
                            areaMapMarkerForOverlayList(mapView.context, model)
                        }
                        2 -> {
                            System.out.print(mapBusinessHouseBeans.size)
                            businessMarkerForOverlayList(mapView.context, model)
                        }
                        3 -> {
                            System.out.print(mapPlotHouseBeans.size)
                            plotMarkerForOverlayList(mapView.context, model)
                        }
                    }
                }
            } ?: run {
                // Update fills in the controller from the view if the model has none yet.
                model.mapController.value = mapView.map
            }
        }
    )
}

/**
 *  区绘制
 */
fun areaMapMarkerForOverlayList(context: Context, mapViewModel: MapFinderViewModel) {
    // Regions are drawn only once, while the option list is empty. Later update calls leave the
    // map unchanged.
    if (mapViewModel.regionOverlayOptionList.isEmpty()) {
        for (checkedBean in mapViewModel.mapAreaHouseBeans) //  points - 区域点位信息及id等其他属性
        {
            createMarkerAddMapOrList(context, checkedBean, mapViewModel, false, false)
        }
        //  绘制
        (mapViewModel.mapController.value as BaiduMap?)?.addOverlays(mapViewModel.regionOverlayOptionList)
            ?.let {
                mapViewModel.regionOverlayList.addAll(it)
            }
    }
}
/**
 * 板块绘制
 */
fun businessMarkerForOverlayList(context: Context, mapViewModel: MapFinderViewModel) {
    // Markers are built only while the option list is empty, so repeated update calls don't draw
    // the same business areas twice.
    if (mapViewModel.districtOverlayOptionList.isEmpty()) {
        for (checkedBean in mapViewModel.mapBusinessHouseBeans) {
            if (mapViewModel.businessNameCheckedList.isNotEmpty()) {
                // A checked business gets checkedStatus 1 before its marker is built, so the
                // marker can use that state.
                if (mapViewModel.businessNameCheckedList.contains(checkedBean.name)) {
                    checkedBean.checkedStatus = 1
                }
            }
            createMarkerAddMapOrList(context, checkedBean, mapViewModel, false, false)
        }
        //  绘制
        (mapViewModel.mapController.value as BaiduMap?)?.addOverlays(mapViewModel.districtOverlayOptionList)?.let {
            mapViewModel.districtOverlayList.addAll(it)
        }
    } else if (mapViewModel.districtOverlayOptionList.last() is MarkerOptions) {
        //  如果非空，取当前最后一条Marker数据
        val markerData = mapViewModel.districtOverlayOptionList.last()
        // The resume point comes from the extraInfo of the last marker. A blank id skips both the
        // append and the trimming.
        val markerDataId =
            (markerData as MarkerOptions).extraInfo.getString("map_finder_marker_data_id", "")
        if (markerDataId.isNotBlank()) {
            var num = -1
            // The search runs from the end, so if an id repeats, the highest index is used as the
            // resume point.
            for (i in (mapViewModel.mapBusinessHouseBeans.size - 1) downTo 0) {
                val activity = mapViewModel.mapBusinessHouseBeans[i]
                if (activity.id == markerDataId) {
                    num = i
                    break
                }
            }
            // Only beans after the last drawn marker are added. With 10 beans and the last
            // marker's id at index 6, beans 7 to 9 are drawn. If the id is not found, num stays -1
            // and nothing is added.
            if (num >= 0 && num + 1 < mapViewModel.mapBusinessHouseBeans.size) {
                //  计算从当前 数组位置 到 数组末尾 的所有kp数据，添加进地图
                for (checkedBean in mapViewModel.mapBusinessHouseBeans.subList(
                    num + 1,
                    mapViewModel.mapBusinessHouseBeans.size
                )
                ) //  points - 社区点位信息及id等其他属性
                {
                    createMarkerAddMapOrList(context, checkedBean, mapViewModel, true, false)
                }
            }
            //  当覆盖物列表超过100时，移除前50项
            if (mapViewModel.districtOverlayOptionList.size > 100) {
                val subList1 =
                    mapViewModel.districtOverlayOptionList.subList(0, 50)
                mapViewModel.districtOverlayOptionList.removeAll(subList1)
            }
            //  当地图覆盖物列表大于100时，从地图中移除前50项覆盖物
            if (mapViewModel.districtOverlayList.size > 100) {
                val subList1 =
                    mapViewModel.districtOverlayList.subList(0, 50)
                (mapViewModel.mapController.value as BaiduMap?)?.removeOverLays(subList1)
            }
        }
    }
}
