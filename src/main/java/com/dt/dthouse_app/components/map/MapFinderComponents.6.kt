package com.dt.dthouse_app.components.map

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.dt.dthouse_app.R
import com.dt.dthouse_app.bean.mapFinder.MapHouseSourceBean
import com.dt.dthouse_app.utils.AppUtils
import com.dt.dthouse_app.utils.DisplayUtils
import com.dt.dthouse_app.viewModel.MapFinderViewModel

//创建板块的markerView
fun createAreaMarkerForMap(context: Context, areaName: String, houseCount: Int, checkedStatus: Int,mapViewModel: MapFinderViewModel): LinearLayoutCompat {
    val linearLayoutCompat = LinearLayoutCompat(context)
    linearLayoutCompat.layoutParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
    )
    val pxMarker = DisplayUtils.dip2px(
        context,
        50f
    )
    // checkedStatus 0 is normal, 1 is clicked and 2 is clicked before. Any other value keeps the
    // default background and text color.
    val backId = when (checkedStatus) {
        0 -> R.drawable.round_c_ffefd1_r_50 //普通样式
        1 -> R.drawable.round_c_ff6900_r_50 //被点击
        2 -> R.drawable.round_c_fbc57c_r_50 //之前点击过的
        else -> -1
    }
    if (backId != -1) {
        linearLayoutCompat.setBackgroundResource(backId)
    }
    val textView = TextView(context)
    textView.layoutParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
    )
    // The area name is held to one line within 50dp and cut with an ellipsis.
    textView.maxWidth = pxMarker
    textView.maxLines = 1
    textView.ellipsize = TextUtils.TruncateAt.END
    textView.textSize = 12f
    val textColor = when (checkedStatus) {
        0 -> R.color.color_ff6900 //普通样式
        1 -> R.color.color_fff //被点击
        2 -> R.color.color_fbc57c //之前点击过的
        else -> -1
    }
    if (textColor != -1) {
        textView.setTextColor(context.getColor(textColor))
    }
    textView.text = areaName
    val px5 = DisplayUtils.dip2px(
        context,
        5f
    )
    linearLayoutCompat.setPadding(px5, px5, px5, px5)
    linearLayoutCompat.addView(textView)
    textView.gravity = Gravity.CENTER
    linearLayoutCompat.orientation = LinearLayoutCompat.VERTICAL
    linearLayoutCompat.gravity = Gravity.CENTER

    val innerTextView = TextView(context)
    innerTextView.layoutParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
    )
    innerTextView.textSize = 10f
    innerTextView.setTextColor(context.getColor(R.color.color_fff))
    innerTextView.text = "${houseCount}套"
    // The house count line is shown on every tab except 1.
    if (mapViewModel.tabIndex.value!=1){
        linearLayoutCompat.addView(innerTextView)
    }
    
    return linearLayoutCompat
}

//创建小区的楼盘的markerView
fun createPlotMarkerForMap(
    context: Context,
    plotName: String,
    price: String,
    totalCount: Int,
    checkedStatus: Int,
    mapViewModel: MapFinderViewModel
): LinearLayoutCompat {
    val parentLayout = LinearLayoutCompat(context)
    parentLayout.layoutParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
    )
    //背景
    var mapBackId: Int = -1
    var mapBackColor: Int = -1
    // The background depends on both tab and status. A tabIndex other than 0 or 1, including null,
    // leaves no background and the default text colors.
    when (mapViewModel.tabIndex.value) {
        0 -> {
            mapBackId = when (checkedStatus) {
                0 -> R.drawable.round_c_ff9561_r_len5  //普通样式
                1 -> R.drawable.round_c_ff5400_r_len5  //被点击
                2 -> R.drawable.round_c_fbc57c_r_len5 //之前点击过的
                else -> -1
            }
            mapBackColor = when (checkedStatus) {
                0 -> R.color.color_fff //普通样式
                1 -> R.color.color_fff //被点击
                2 -> R.color.color_fff //之前点击过的
                else -> -1
            }
        }
        1 -> {
            mapBackId = when (checkedStatus) {
                0 -> R.drawable.round_c_f284c1_r_len5  //普通样式
                1 -> R.drawable.round_c_d21490_r_len5  //被点击
                2 -> R.drawable.round_c_f4a2d0_r_len5 //之前点击过的
                else -> -1
            }
            mapBackColor = when (checkedStatus) {
                0 -> R.color.color_fff //普通样式
                1 -> R.color.color_fff //被点击
                2 -> R.color.color_fff //之前点击过的
                else -> -1
            }
        }
    }
    if (mapBackId != -1) {
        parentLayout.setBackgroundResource(mapBackId)
    }
    //小区名称和均价父布局
    val houseNameAndPriceLayout = LinearLayoutCompat(context)
    houseNameAndPriceLayout.layoutParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
    )
    val px4_10 = DisplayUtils.dip2px(
        context,
        4f
    )
    val px5 = DisplayUtils.dip2px(
        context,
        5f
    )
    val px10 = DisplayUtils.dip2px(
        context,
        10f
    )
    houseNameAndPriceLayout.setPadding(px10, 0, px10, 0)
    parentLayout.addView(houseNameAndPriceLayout)
    houseNameAndPriceLayout.orientation = LinearLayoutCompat.HORIZONTAL
    houseNameAndPriceLayout.gravity = Gravity.CENTER_VERTICAL

    //小区名称
    val plotNameTextView = TextView(context)
    plotNameTextView.layoutParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
    )
    plotNameTextView.textSize = 10f
    if (mapBackColor != -1) {
        plotNameTextView.setTextColor(context.getColor(mapBackColor))
    }
    plotNameTextView.maxWidth = DisplayUtils.dip2px(
        context,
        70f
    )
    plotNameTextView.gravity = Gravity.CENTER
    plotNameTextView.text = plotName
    houseNameAndPriceLayout.addView(plotNameTextView)
    //小区名称和均价中间的分隔线布局
    val lineLayout = LinearLayoutCompat(context)
    lineLayout.layoutParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
    )
    // 4dp on each side of the 1dp by 10dp divider spaces it from the name and the price.
    lineLayout.setPadding(px4_10, 0, px4_10, 0)
    houseNameAndPriceLayout.addView(lineLayout)
    val line = View(context)
    line.layoutParams = LinearLayoutCompat.LayoutParams(
        DisplayUtils.dip2px(
            context,
            1f
        ),
        DisplayUtils.dip2px(
            context,
            10f
        )
    )
    // The divider is attached only when tabIndex is not 1.
    if (mapViewModel.tabIndex.value!=1){
        lineLayout.addView(line)
    }else{
        line.setBackgroundResource(R.color.color_ff6900)
    }
    val priceTextView = TextView(context)
    priceTextView.layoutParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
    )
    //价格
    priceTextView.textSize = 10f
    if (mapBackColor != -1) {
        priceTextView.setTextColor(context.getColor(mapBackColor))
    }
    priceTextView.maxWidth = DisplayUtils.dip2px(
        context,
        90f
    )
    priceTextView.gravity = Gravity.CENTER
    priceTextView.text = "" + price
    houseNameAndPriceLayout.addView(priceTextView)

    val houseCountTextView = TextView(context)
    //出租和出售的套数
    houseCountTextView.layoutParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
    )
    houseCountTextView.textSize = 10f
    val textColor = when (checkedStatus) {
        0 -> R.color.color_FF6900 //普通样式
        1 -> R.color.color_fff //被点击
        2 -> R.color.color_fbc57c //之前点击过的
        else -> -1
    }
    if (textColor != -1) {
        houseCountTextView.setTextColor(context.getColor(textColor))
    }
    houseCountTextView.maxLines = 1
    houseCountTextView.ellipsize = TextUtils.TruncateAt.END
    houseCountTextView.maxWidth = DisplayUtils.dip2px(
        context,
        120f
    )
    // The count is passed as a string into the house_sale_accounts2 format.
    houseCountTextView.text = String.format(
        context.resources.getString(R.string.house_sale_accounts2),
        totalCount.toString()
    )
    parentLayout.addView(houseCountTextView)
    houseCountTextView.setPadding(0, 0, 0, px5)
    houseCountTextView.gravity = Gravity.CENTER_HORIZONTAL
    houseCountTextView.maxEms = 10

    return parentLayout
}

fun plotMarkerForOverlayList(context: Context, mapViewModel: MapFinderViewModel) {
    // First call: every bean is built into an option without drawing, then all of them are added
    // to the map in one batch. The options land in plotOverlayOptionList only while zoomStatus is
    // neither 1 nor 2.
    if (mapViewModel.plotOverlayOptionList.isEmpty()) {
        for (mapHouseSourceBean in mapViewModel.mapPlotHouseBeans) {
            createMarkerAddMapOrList(context, mapHouseSourceBean, mapViewModel,false,true)
        }
        (mapViewModel.mapController.value as BaiduMap?)?.addOverlays(mapViewModel.plotOverlayOptionList)?.let {
            mapViewModel.plotOverlayList.addAll(it)
        }

    } else {
        // Later calls are incremental. The data id stored in the last cached option's extras marks
        // how far mapPlotHouseBeans has already been turned into markers.
        if (mapViewModel.plotOverlayOptionList.last() is MarkerOptions) {
            val lastId = (mapViewModel.plotOverlayOptionList.last() as MarkerOptions)
                .extraInfo
                .getString("map_finder_marker_data_id", "")
            if (lastId.isNotBlank()){
                val lastIdIndex =
                    mapViewModel.mapPlotHouseBeans.indexOfLast { it.id == lastId }
                    //有新的标记点生成
                    if (lastIdIndex in 0..<mapViewModel.mapPlotHouseBeans.size - 1) {
                        for (i in mapViewModel.mapPlotHouseBeans.subList(
                            lastIdIndex + 1,
                            mapViewModel.mapPlotHouseBeans.size
                        )) {
                            createMarkerAddMapOrList(context, i, mapViewModel,true,true)
                        }
                    }
                    // Caps the option cache. Past 200 entries the oldest 100 are dropped, so the
                    // list stays near 100 to 200 markers while more pages arrive.
                    if (mapViewModel.plotOverlayOptionList.size > 200) {
                        //删除前面的100条数据
                        val removeList =
                            mapViewModel.plotOverlayOptionList.subList(0, 100).apply {
                                mapViewModel.plotOverlayOptionList.removeAll(this)
                            }
                    }
                    // Past 200 overlays, the oldest 100 are taken off the map.
                    if (mapViewModel.plotOverlayList.size>200){
                        val outOfLiatDate = mapViewModel.plotOverlayList.subList(0,100)
                        (mapViewModel.mapController.value as BaiduMap?)?.removeOverLays(
                            outOfLiatDate
                        )
                    }
                }
        }

    }
}

fun addNearbyCircleCheckedHouse(mapViewModel: MapFinderViewModel,address:String,lat:String,lng:String,radius:Int,mapViewBound:View) {
    if (lat.isNotBlank()&&lng.isNotBlank()) {
        mapViewModel.threaApi {
            //获取屏幕截图
            mapViewModel.uiThreadRunApi {
                mapViewModel.handleMapScreenShotAndNearbyHouse(this, address, lat.toDouble(), lng.toDouble(), radius,mapViewBound)
            }
        }

    }
}

fun createMarkerForMetroStand(context: Context, mapViewModel: MapFinderViewModel) {
    //地铁站点
    if (mapViewModel.subwayStandOverlayList.isEmpty()) {
        for (subwaySt in mapViewModel.standLocationList) {
            val subwayView = LinearLayoutCompat(context)
            subwayView.layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            val itemWidth =
                DisplayUtils.dip2px(context, 50f)
            val subwayBackColor: Int = when (subwaySt.checkedStatus) {
                0 -> R.drawable.round_c_ff9561_r_200
                1 -> R.drawable.round_c_ff5400_r_200
                2 -> R.drawable.round_c_fbc57c_r_200
                else -> -1
            }
            if (subwayBackColor != -1) {
                subwayView.setBackgroundResource(subwayBackColor)
            }
            val subwayTextView = TextView(context)
            subwayTextView.layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            subwayTextView.maxWidth = itemWidth
            subwayTextView.maxLines = 1
            subwayTextView.ellipsize = TextUtils.TruncateAt.END
            // Sized in dp, so unlike the other markers' sp text it ignores the user's font scale.
            subwayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            subwayTextView.setTextColor(Color.WHITE)
            subwayTextView.gravity = Gravity.CENTER
            subwayTextView.text = subwaySt.name
            val paddingSize =
                DisplayUtils.dip2px(context, 5f)
            subwayView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
            subwayView.addView(subwayTextView)
            subwayView.orientation = LinearLayoutCompat.VERTICAL
            subwayView.gravity = Gravity.CENTER
            val subwayLatLng =
                LatLng(subwaySt.lat!!.toDouble(), subwaySt.lng!!.toDouble())
            val bundle = Bundle()
            bundle.putParcelable(
                "map_finder_marker_lat_lng",
                subwayLatLng
            )
            bundle.putString("map_finder_marker_data_id", subwaySt.id)
            val bitmap = BitmapDescriptorFactory.fromView(subwayView)
            //生成标记item
            val metroStandMarker: OverlayOptions = MarkerOptions()
                .icon(bitmap)
                .extraInfo(bundle)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
                .clickable(true)
                .isForceDisPlay(true)
                .zIndex(10)
                .position(subwayLatLng)
            val overlay =
                (mapViewModel.mapController.value as BaiduMap?)?.addOverlay(metroStandMarker)
            overlay?.let {
                mapViewModel.subwayStandOverlayList.add(it)
            }
            mapViewModel.subwayStandOptionList.add(metroStandMarker)
        }
    } else {
        (mapViewModel.mapController.value as BaiduMap?)?.addOverlays(mapViewModel.subwayStandOptionList)?.let {
            if (mapViewModel.subwayStandOverlayList.isNotEmpty()) {
                mapViewModel.subwayStandOverlayList.clear()
            }
            mapViewModel.subwayStandOverlayList.addAll(it)
        }
    }
}


/**
 * 楼盘标记点的选中状态发生改变时，创建新的marker来进行替代
 * @param context
 * @param beans
 * @param mapViewModel
 */
fun plotCheckedChangeStatusCreateNewMarker(
    context: Context,
    beans: List<MapHouseSourceBean>,
    mapViewModel: MapFinderViewModel
) {
    for (brieflyHouse in beans) {
        createMarkerAddMapOrList(context, brieflyHouse, mapViewModel,true,true)
    }
}

/**
 * 创建marker并尝试将其添加到地图
 * @param mapContext
 * @param brieflyHouse 实体类
 * @param mapViewModel
 * @param isAddToMap 是否直接尝试绘制到地图 默认不绘制
 * @param isPLot 是否是楼盘
 */
fun createMarkerAddMapOrList(
    mapContext: Context,
    brieflyHouse: MapHouseSourceBean,
    mapViewModel: MapFinderViewModel,
    isAddToMap: Boolean = false,
    isPLot: Boolean = false,
) {
    // Tab 1 builds plot markers from name, id and priceBegin. Other tabs use villageName,
    // villageId and averagePrice, so the checked id compared below differs per tab.
    val buildingMarkerView = if (isPLot) {
        if (mapViewModel.tabIndex.value==1) {
            createPlotMarkerForMap(
                mapContext,
                brieflyHouse.name ?: "",
                AppUtils.newHousePriceForMapPlotMarker(brieflyHouse.priceBegin),
                if (mapViewModel.tabIndex.value == 0) (brieflyHouse.saleNum ?: 0) else (brieflyHouse.rentNum ?: 0),
                if (mapViewModel.plotCheckedId.isNotEmpty()){
                    // A non-empty plotCheckedId forces the matching marker to the clicked style
                    // (1), whatever status the bean holds. This keeps the selection when markers
                    // are rebuilt.
                    if (brieflyHouse.id==mapViewModel.plotCheckedId)  1 else brieflyHouse.checkedStatus
                }else brieflyHouse.checkedStatus, mapViewModel
            )
        } else {
            createPlotMarkerForMap(
                mapContext,
                brieflyHouse.villageName ?: "",
                AppUtils.housePriceToTenThousandYuan(brieflyHouse.averagePrice),
                if (mapViewModel.tabIndex.value == 0) (brieflyHouse.saleNum ?: 0) else (brieflyHouse.rentNum ?: 0),
                if (mapViewModel.plotCheckedId.isNotEmpty()){
                    if (brieflyHouse.villageId==mapViewModel.plotCheckedId)  1 else brieflyHouse.checkedStatus
                }else brieflyHouse.checkedStatus, mapViewModel
            )
        }
    } else {
        createAreaMarkerForMap(
            mapContext,
            brieflyHouse.name ?: "",
            brieflyHouse.count ?: 0,
            brieflyHouse.checkedStatus, mapViewModel
        )
    }
    val houseLatStr = brieflyHouse.lat
    val houseLngStr = brieflyHouse.lon
    if (!houseLatStr.isNullOrBlank() && !houseLngStr.isNullOrBlank()) {
        val houseLatLng = LatLng(houseLatStr.toDouble(), houseLngStr.toDouble())
        val bundle = Bundle()
        if (mapViewModel.tabIndex.value==1){
            // The villageId key holds the bean id on tab 1 and the villageId on other tabs.
            bundle.putString("map_finder_marker_data_villageId", brieflyHouse.id)
        }else{
            bundle.putString("map_finder_marker_data_villageId", brieflyHouse.villageId)
        }
        bundle.putParcelable("map_finder_marker_lat_lng", houseLatLng)
        // plotMarkerForOverlayList reads this id back to find where to resume.
        bundle.putString("map_finder_marker_data_id", brieflyHouse.id)
        bundle.putString(
            "map_finder_marker_data_price",
            brieflyHouse.averagePrice ?: ""
        )
        bundle.putString(
            "map_finder_marker_data_name",
            if (isPLot) brieflyHouse.villageName else brieflyHouse.name
        )
        val bitmap = BitmapDescriptorFactory.fromView(buildingMarkerView)
        //生成标记item
        val houseMarker: OverlayOptions = MarkerOptions()
            .icon(bitmap)
            .extraInfo(bundle)
            .animateType(MarkerOptions.MarkerAnimateType.grow)
            .clickable(true)
            .isForceDisPlay(true)
            .priority(9)
            .position(houseLatLng)
        if (isAddToMap) {
            val overlay =
                (mapViewModel.mapController.value as BaiduMap?)?.addOverlay(houseMarker)
            overlay?.let {
                // Overlays and options are filed by zoom level: 1 is region, 2 is district,
                // anything else is plot. zoomStatus must be set, or !! throws.
                when (mapViewModel.zoomStatus.value!!) {
                    1 -> {
                        mapViewModel.regionOverlayList.add(it)
                    }

                    2 -> {
                        mapViewModel.districtOverlayList.add(it)
                    }

                    else -> {
                        mapViewModel.plotOverlayList.add(it)
                    }
                }
            }

        }
        //添加到缓存列表中
        when (mapViewModel.zoomStatus.value!!) {
            1 -> {
                mapViewModel.regionOverlayOptionList.add(houseMarker)
            }

            2 -> {
                mapViewModel.districtOverlayOptionList.add(houseMarker)
            }

            else -> {
                mapViewModel.plotOverlayOptionList.add(houseMarker)
            }
        }
    }
}


/**
 * 移动到选中的标记
 * @param markerLatLng
 * @param context
 * @param mapViewModel
 * @param markerDataId
 */
fun moveToCheckedMarker(
    markerLatLng: LatLng?,
    context: Context,
    mapViewModel: MapFinderViewModel,
    markerDataId: String,
) {
    markerLatLng?.let {
        // The target zoom depends on level: region goes to 15 and district to 17. Unknown levels
        // go to 12.
        var move2NewZoomValue = when (mapViewModel.zoomStatus.value) {
            1 -> {
                for (area in mapViewModel.mapAreaHouseBeans) {
                    if (area.id == markerDataId) {
                        // Status 1 is the tapped marker. The previously tapped one drops to 2
                        // (visited), and all others keep their status.
                        area.checkedStatus = 1
                    } else if (area.checkedStatus == 1) {
                        area.checkedStatus = 2
                    }
                }
                15f
            }

            2 -> {
                for (district in mapViewModel.mapBusinessHouseBeans) {
                    if (district.id == markerDataId) {
                        district.checkedStatus = 1
                    } else if (district.checkedStatus == 1) {
                        district.checkedStatus = 2
                    }
                }
                17f
            }

            3 -> {
                val currentZoom = mapViewModel.mapController.value?.mapStatus?.zoom ?: 17f
                //地图楼盘列表
                val mapPlotHouseList: MutableList<MapHouseSourceBean> = mutableListOf()
                // 选中的标记点原本已是选中状态时不再刷新
                var requestData = true
                var villageId = ""
                mapViewModel.plotChecked = true
                mapViewModel.mapPlotHouseBeans.forEachIndexed { _, info ->
                    if (info.id == markerDataId) {
                        if (info.checkedStatus != 1) {
                            info.checkedStatus = 1
                        } else {
                            requestData = false
                        }
                        if (mapViewModel.tabIndex.value!! != 1){
                            villageId = info.villageId?:""
                        }else{
                            // On tab 1 the selected id is kept so createMarkerAddMapOrList draws
                            // it as clicked. Other tabs query details by villageId instead.
                            mapViewModel.plotCheckedId=markerDataId
                        }
                        mapPlotHouseList.add(info)
                    } else if (info.checkedStatus == 1) {
                        info.checkedStatus = 2
                        mapPlotHouseList.add(info)
                    }
                }
                if (requestData) {
                    // Only beans whose status changed are rebuilt and drawn on the map.
                    plotCheckedChangeStatusCreateNewMarker(
                        context,
                        mapPlotHouseList,
                        mapViewModel
                    )
                    //跟新实体类
                    if (mapViewModel.tabIndex.value!! != 1){
                        // jsonBean is updated only for a non-empty villageId, but the query still
                        // runs with an empty one.
                        if (villageId.isNotEmpty())
                            mapViewModel.jsonBean.villageId = villageId
                        mapViewModel.queryPlotDetailed(villageId)
                    }
                }
                // At plot level the zoom is unchanged. If there is no map status yet it falls back
                // to 17.
                currentZoom
            }

            else -> 12f
        }
        //获取中心点位置
        val screenPoint = Point(
            mapViewModel.displayWidthPixel / 2,
            mapViewModel.displayHeightPixel / 2
        )
        // 更新地图状态
        val mapStatr = it.let { it1 ->
            MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder()
                    .target(it1)
                    .zoom(move2NewZoomValue)
                    .targetScreen(screenPoint)
                    .build()
            )
        }
        (mapViewModel.mapController.value as BaiduMap?)?.animateMapStatus(mapStatr, 300)
    }
}

/**
 * 绘制地铁附近范围的圆
 * @param targetLatLng  中心点
 * @param mapViewModel  mapModel
 * @param standId    当前点击地铁站点id
 */
fun moveSubwayStandAndDrawableCircle(
    targetLatLng: LatLng?,
    mapViewModel: MapFinderViewModel,
    standId: String?,
) {
    //先移除之前的选中状态,在设置新的选中状态
    mapViewModel.standLocationList.forEach {
        // Statuses are updated even when targetLatLng is null. The circle and camera move happen
        // only with a position.
        if (standId == it.id) {
            it.checkedStatus = 1
            mapViewModel.areaSubwayNearbyCheckedStr.value = it.name
        } else if (it.checkedStatus == 1) {
            it.checkedStatus = 2
        }
    }
    targetLatLng?.let {
        // This position must be stored before addNearbyCircleForMetroStand is called.
        mapViewModel.metroStandCheckedLatLng = targetLatLng
        mapViewModel.addNearbyCircleForMetroStand()
        //获取中心点位置
        val screenPoint = Point(
            mapViewModel.displayWidthPixel / 2,
            mapViewModel.displayHeightPixel / 2
        )
        // 更新地图状态
        val mapStatr = it.let { it1 ->
            MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder()
                    .target(it1)
                    .zoom(17f)
                    .targetScreen(screenPoint)
                    .build()
            )
        }

        (mapViewModel.mapController.value as BaiduMap?)?.animateMapStatus(mapStatr, 300)
    }
}
