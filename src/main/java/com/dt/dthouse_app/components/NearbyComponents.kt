/*
 * Compose and Android views for the nearby places screen, built around a shared NearbyPoiViewModel
 * held in LiveData. The tab bars write the main and sub type selection, and the list and map read
 * poiList, contentCheckedIndex and subTypeStr from the same view model. PoiMapView creates the
 * Baidu MapView once and publishes it and its BaiduMap to the view model. After that, each update
 * clears the map and re-adds every POI marker, the house marker and, when the walk detail is
 * showing, the walking route. A marker click or WalkDetail's close button writes the selection
 * back to the view model, which drives the next map update.
 */
package com.dt.dthouse_app.components

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.dt.dthouse_app.R
import com.dt.dthouse_app.constant.nearby.NearbyConstant
import com.dt.dthouse_app.ui.local.UiUtils
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_FF9561
import com.dt.dthouse_app.utils.DisplayUtils
import com.dt.dthouse_app.viewModel.NearbyPoiViewModel

/**
 * Stored as a composable lambda value, so callers invoke it as nearbyFilterHotLine() to draw a
 * divider on a white background.
 */
val nearbyFilterHotLine = @Composable {
    Divider(
        modifier = Modifier.background(C_FFFFFF)
    )
}

/**
 * @note 页面详情头
 * */
@Composable
fun PageBackBar(
    backClick: () -> Unit,
    barTitle: String,
    @DrawableRes backImageResId: Int = R.mipmap.ic_link_title_bar_back,
    barTitleColor: Color = C_333333
) {
    // A 48dp white bar in which the back button and title are placed by the
    // BackButtonStartConstraint and BackButtonCenterConstraint objects passed to constrainAs.
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(C_FFFFFF)
    ) {
        val (backRef, barTitleRef) = createRefs()
        IconButton(
            onClick = backClick,
            modifier = Modifier
                .constrainAs(backRef, BackButtonStartConstraint)
                .width(48.dp)
                .height(48.dp),
            enabled = true,
            content = {
                pageBackIcon(backImageResId)
            })
        Text(
            text = barTitle,
            modifier = Modifier.constrainAs(barTitleRef, BackButtonCenterConstraint),
            color = barTitleColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * @note 主类型选择view
 * */
@Composable
fun MainTypeTabLayout(
    mainTabClick: (Int) -> Unit,
    nearbyViewModel: NearbyPoiViewModel = viewModel()
) {
    // The double-bang reads below require mainCheckedIndex to already hold a value on the first
    // composition, or they throw.
    val checkedIndex = nearbyViewModel.mainCheckedIndex.observeAsState()
    // The indicator indexes tabPositions with the checked index, so that value must stay within
    // the range of mainTypeList.
    TabRow(
        selectedTabIndex = checkedIndex.value!!,
        Modifier.height(48.dp),
        backgroundColor = C_FFFFFF,
        contentColor = C_333333,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier
                    .tabIndicatorOffset(tabPositions[checkedIndex.value!!])
                    .width(15.dp),
                height = 3.dp,
                color = C_FF5400
            )
        },
        divider = {}
    ) {
        // One Tab per main type, selected when its index equals the observed index; on click,
        // MainTypeTabClick returns a function that is invoked immediately.
        NearbyConstant.mainTypeList.forEachIndexed { index, mainType ->
            Tab(
                checkedIndex.value!! == index,
                onClick = {
                    MainTypeTabClick(mainTabClick, index, nearbyViewModel)()
                }, //点击回调
                selectedContentColor = C_FF5400,
                unselectedContentColor = C_333333,
                content = {
                    MainTypeTabLabel(mainType)
                }
            )
        }
    }
}


/**
 * @note poiMap
 * */
@Composable
fun PoiMapView(nearbyViewModel: NearbyPoiViewModel = viewModel()) {
    // These three states are read inside the update block, so a change to the POI list, the
    // selected POI or the sub type makes AndroidView run update again.
    val poiList = nearbyViewModel.poiList.observeAsState()
    val checkedIndex = nearbyViewModel.contentCheckedIndex.observeAsState()
    val subTabStr = nearbyViewModel.subTypeStr.observeAsState()
    // The factory runs when the view is created and stores the MapView and its BaiduMap in the
    // view model, where other code (such as WalkDetail's close action) reads mapController.
    AndroidView(
        factory = { context ->
            val mapView = MapView(context)
            mapView.showZoomControls(false)
            mapView.showScaleControl(false)
            nearbyViewModel.mapLiveData.value = mapView
            nearbyViewModel.mapController.value = mapView.map
            val baiduMap = nearbyViewModel.mapController.value
            if (baiduMap != null) {
                // The first draw shows only the house marker and animates to the house location at
                // zoom 17; POI markers come from update.
                val houseSourceOverlay = addHouseResourceMarker(context, nearbyViewModel, baiduMap)
                baiduMap.addOverlay(houseSourceOverlay)
                nearbyViewModel.overlayList.add(houseSourceOverlay)
                val zoomStatus = MapStatus.Builder()
                    .target(nearbyViewModel.houseLocation)
                    .zoom(17F)
                    .build()
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(zoomStatus))
            } else {
                nearbyViewModel.mapController.value = mapView.map
            }
            mapView
        },
        update = { view ->
            val baiduMap = nearbyViewModel.mapController.value
            if (baiduMap != null) {
                // Clearing the map also removes the house marker, so each update rebuilds every
                // overlay from scratch and adds the house marker again below. The list is never
                // empty here: the factory has already added the house marker to it.
                if (nearbyViewModel.overlayList.isNotEmpty()) {
                    nearbyViewModel.overlayList.clear()
                    baiduMap.clear()
                }
                // Builds one marker per POI, and the marker whose index equals contentCheckedIndex
                // gets the highlighted background. For example, with contentCheckedIndex 2, only
                // the third POI is highlighted, and -1 highlights none.
                poiList.value?.forEachIndexed { index, poi ->
                    val markerView = createAndroidForMarker(
                        view.context,
                        index == checkedIndex.value!!,
                        subTabStr.value!!,
                        poi.name
                    )
                    // The click listener below reads these two keys back, so the names must match.
                    val bundle = Bundle().apply {
                        putInt("map_marker_index", index)
                        putParcelable("map_marker_location", poi.location)
                    }
                    // Markers are clickable, take part in collision handling, are forced to
                    // display and use priority 9.
                    val overlayOption = MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(markerView))
                        .extraInfo(bundle)
                        .clickable(true)
                        .isJoinCollision(true)
                        .isForceDisPlay(true)
                        .priority(9)
                        .position(poi.location)
                    // Options are collected first and added to the map in one batch.
                    nearbyViewModel.overlayList.add(overlayOption)
                }
                nearbyViewModel.overlayList.isEmpty()
                //房源标记
                val overlay = addHouseResourceMarker(view.context, nearbyViewModel, baiduMap)
                nearbyViewModel.overlayList.add(overlay)
                baiduMap.addOverlays(nearbyViewModel.overlayList) //全部添加进去
                // clear() 也清掉了已画出的步行路线，步行详情显示时重新画上
                nearbyViewModel.walkRouteOverlay?.takeIf {
                    // Redraws the route only while the walk detail is shown and the route overlay
                    // has items.
                    nearbyViewModel.showWalkDetail.value == true && it.mOverlayList?.isNotEmpty() == true
                }?.apply {
                    removeFromMap()
                    addToMap()
                }
                //进行缩放计算
                if (nearbyViewModel.isAllMarkerShowInMap.value!!) {
                    baiduMap.animateMapStatus(nearbyViewModel.calculateMapZoomStatus())
                }
                // The listener is set again on each update, so it always works with the current
                // baiduMap and view model.
                baiduMap.setOnMarkerClickListener { marker ->
                    val markerIndex =
                        marker.extraInfo.getInt("map_marker_index")
                    val location: LatLng? =
                        marker.extraInfo.getParcelable("map_marker_location")
                    // Centres on the tapped POI at the current zoom, then stores its index. The
                    // index change triggers a rebuild in which that marker is highlighted.
                    moveToMarkerForMapCenter(location, true, baiduMap)
                    nearbyViewModel.contentCheckedIndex.value = markerIndex
                    nearbyViewModel.isAllMarkerShowInMap.value = false
                    // Returning true marks the click as handled.
                    true
                }
            } else {
                // If the controller is null, it is taken from this view's map for the next update.
                nearbyViewModel.mapController.value = view.map
            }
        }
    )
}

/**
 * @note 移动到所点击位置为中心
 * */
fun moveToMarkerForMapCenter(
    markerLocation: LatLng?,
    isMove: Boolean = false,
    baiduMap: BaiduMap?
) {
    // Does nothing unless isMove is true and a location is given. It keeps the map's current zoom,
    // for example 15 stays 15, and falls back to 17 only when the map status has no zoom.
    if (isMove) {
        markerLocation?.let {
            val zoomLevel = if (baiduMap?.mapStatus?.zoom != null) {
                baiduMap.mapStatus!!.zoom
            } else {
                17F
            }
            val newMapStatus = MapStatus.Builder()
                .target(it)
                .zoom(zoomLevel)
                .build()
            val stateUpdate = MapStatusUpdateFactory.newMapStatus(newMapStatus)
            baiduMap?.animateMapStatus(stateUpdate)
        }
    }
}

/**
 * @note 添加房源
 * */
private fun addHouseResourceMarker(
    context: Context,
    nearbyViewModel: NearbyPoiViewModel,
    baiduMap: BaiduMap?
): OverlayOptions {
    // Builds a vertical view with the house name above a 12x15dp pin, 5dp apart, and uses it as
    // the marker icon.
    val mainLayout = LinearLayoutCompat(context).apply {
        this.orientation = LinearLayoutCompat.VERTICAL
        this.gravity = Gravity.CENTER_HORIZONTAL
    }
    val tvHouseSourceName = TextView(context).apply {
        this.layoutParams =
            LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
        this.setPadding(
            DisplayUtils.dip2px(context, 9F),
            DisplayUtils.dip2px(context, 9F),
            DisplayUtils.dip2px(context, 9F),
            DisplayUtils.dip2px(context, 9F)
        )
        this.setTextColor(Color.Black.toArgb())
        this.setBackgroundColor(Color.White.toArgb())
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
        this.gravity = Gravity.CENTER
        // houseSourceName must be set before the map is built, or this throws.
        this.text = nearbyViewModel.houseSourceName.value!!
    }
    val ivHouseSource = ImageView(context).apply {
        this.layoutParams =
            LinearLayoutCompat.LayoutParams(
                DisplayUtils.dip2px(context, 12F),
                DisplayUtils.dip2px(context, 15F)
            ).apply {
                this.setMargins(0, DisplayUtils.dip2px(context, 5F), 0, 0)
            }
        this.setImageResource(R.mipmap.ic_nearby_poi_location)
    }
    mainLayout.addView(tvHouseSourceName)
    mainLayout.addView(ivHouseSource)
    // The finished layout is turned into a bitmap icon, so the views are not kept after this.
    val icon = BitmapDescriptorFactory.fromView(mainLayout)
    // As a side effect, this enables the my-location layer in following mode with the same icon as
    // the house marker.
    baiduMap?.isMyLocationEnabled = true
    val personConfig = MyLocationConfiguration(
        MyLocationConfiguration.LocationMode.FOLLOWING,
        false,
        icon
    )
    baiduMap?.setMyLocationConfiguration(personConfig)
    //添加覆盖物
    val options = MarkerOptions()
        .position(nearbyViewModel.houseLocation)
        .icon(icon)
    // Returns only the options; the caller adds them to the map and to overlayList.
    return options
}

/**
 * @note marker view
 * */
private fun createAndroidForMarker(
    context: Context,
    isChecked: Boolean,
    subKeyword: String,
    poiName: String
): LinearLayoutCompat {
    // Builds a pill-shaped view with 15dp horizontal and 5dp vertical padding, using the darker
    // orange drawable for the selected POI and the lighter one otherwise.
    val mainLayout = LinearLayoutCompat(context).apply {
        this.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val pointH = DisplayUtils.dip2px(context, 15F)
        val pointV = DisplayUtils.dip2px(context, 5F)
        this.setPadding(pointH, pointV, pointH, pointV)
        if (isChecked) {
            this.setBackgroundResource(R.drawable.round_c_ff5400_r_100)
        } else {
            this.setBackgroundResource(R.drawable.round_c_ff9561_r_100)
        }
    }
    val ivImage = android.widget.ImageView(context).apply {
        this.layoutParams =
            ViewGroup.LayoutParams(
                DisplayUtils.dip2px(context, 12f),
                DisplayUtils.dip2px(context, 15f)
            )
        // The icon depends on the sub-type keyword, not on the POI, so every marker in one rebuild
        // shares the same icon.
        this.setImageResource(UiUtils.poiMapIconRes(subKeyword))
    }
    val tvTitle: TextView = TextView(context).apply {
        this.layoutParams =
            LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            ).apply {
                this.setMargins(
                    DisplayUtils.dip2px(context, 5F),
                    0,
                    0,
                    0
                )
            }
        this.text = poiName
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
        this.setTextColor(Color.White.toArgb())
        this.gravity = Gravity.CENTER
    }
    mainLayout.addView(ivImage)
    mainLayout.addView(tvTitle)
    // Orientation and gravity are set after the children are added; the layout is measured only
    // later, when it is converted to a bitmap.
    mainLayout.orientation = LinearLayoutCompat.HORIZONTAL
    mainLayout.gravity = Gravity.CENTER
    return mainLayout
}

/**
 * @note marker view
 * */
@Composable
fun MapMarkerView(
    mapMarkerIndex: Int,
    mapMarkerPoi: PoiInfo,
    nearbyViewModel: NearbyPoiViewModel = viewModel()
) {
    // Reads the LiveData value directly instead of observing it. The double-bang requires a value,
    // and a selection change does not by itself recompose this marker.
    val selectedMarkerIndex = nearbyViewModel.contentCheckedIndex.value!!
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(32.dp))
            .background(if (mapMarkerIndex == selectedMarkerIndex) C_FF5400 else C_FF9561)
            .padding(
                start = 15.dp,
                top = 5.dp,
                end = 15.dp,
                bottom = 5.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // The Compose version of the Android marker pill: a 32dp rounded background, orange when
        // selected, with the sub-type icon and the POI name.
        val mainIconRes = UiUtils.poiMapIconRes(nearbyViewModel.subTypeStr.value!!)
        val title = mapMarkerPoi.name
        TextWithIconLeft(
            iconResId = mainIconRes,
            textStr = title,
            textColor = C_FFFFFF,
            textSize = 12
        )
    }
}

/**
 * @note 子类型collapse view
 * */
@Composable
fun PoiSubTypeView(
    subTabClick: (Int, String) -> Unit,
    nearbyViewModel: NearbyPoiViewModel = viewModel(),
) {
    // Both indices are observed, so changing the main type swaps the list of sub-types shown, and
    // changing the sub index restyles the items.
    val mainCheckedIndex = nearbyViewModel.mainCheckedIndex.observeAsState()
    val subCheckedIndex = nearbyViewModel.subCheckedIndex.observeAsState()
    LazyRow(modifier = Modifier.padding(15.dp)) {
        NearbyConstant.subTypeList[mainCheckedIndex.value!!]
        // The sub-type list is selected by the main tab index, so that index must be valid for
        // NearbyConstant.subTypeList.
        val subDataList = NearbyConstant.subTypeList[mainCheckedIndex.value!!]
        // Each item gets the whole list and the observed sub index, so it can work out its own
        // selected state and report the click through subTabClick.
        itemsIndexed(subDataList) { index, keyword ->
            SubTypeItem(
                index = index,
                items = subDataList,
                subCheckedIndex = subCheckedIndex,
                subTabClick = subTabClick,
                nearbyViewModel = nearbyViewModel
            )
        }
    }
}

/**
 * @note 地图marker点击后获取步行路程时间和长度展示view
 * */
@Composable
@Preview
fun WalkDetailPreview() {
    // Preview entry that composes WalkDetail with its default view model.
    WalkDetail()
}

/**
 * Card showing the selected POI's name, its address and the walking time and distance from the
 * house, with a close icon. It indexes poiList with contentCheckedIndex, so it may only be
 * composed while a POI is selected; an index of -1 or a null list throws.
 */
@Composable
fun WalkDetail(nearbyViewModel: NearbyPoiViewModel = NearbyPoiViewModel()) {
    val walkTime = nearbyViewModel.walkTime.observeAsState()
    val walkDistance = nearbyViewModel.walkDistance.observeAsState()
    val poiDetail = nearbyViewModel.poiList.value!![nearbyViewModel.contentCheckedIndex.value!!]
    val boxSize = Modifier
        .fillMaxWidth()
        .background(Color.White)
        .padding(8.dp)
    Box(
        modifier = boxSize,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Closing clears the selection, recentres on the house at the current zoom, turns
                // off fit-all and hides the detail. mapController must already be set by
                // PoiMapView.
                Icon(
                    imageVector = Icons.Outlined.Close,
                    contentDescription = null,
                    modifier = Modifier.clickable(
                        onClick = {
                            nearbyViewModel.contentCheckedIndex.value = -1
                            val house = nearbyViewModel.houseLocation
                            val map = nearbyViewModel.mapController.value!!
                            moveToMarkerForMapCenter(house, true, map)
                            nearbyViewModel.isAllMarkerShowInMap.value = false
                            nearbyViewModel.showWalkDetail.value = false
                        }
                    )
                )
            }
            Text(
                text = poiDetail.name,
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 15.sp
                )
            )
            Text(
                text = poiDetail.address,
                modifier = Modifier.padding(top = 5.dp),
                style = TextStyle(
                    color = Color(0xFFB5B5B5),
                    fontSize = 12.sp
                )
            )
            // Walk time is shown in minutes and distance in kilometres. If either value is not yet
            // set, string interpolation prints the text null.
            Text(
                text = "距离${nearbyViewModel.houseSourceName.value}步行约${walkTime.value}分钟，路程约${walkDistance.value}km",
                modifier = Modifier.padding(top = 5.dp),
                style = TextStyle(
                    color = Color(0xFF888888),
                    fontSize = 12.sp
                )
            )
            Row(
                modifier = Modifier
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Attribution line shown under the details.
                Text(
                    text = "数据来自百度地图.",
                    style = TextStyle(
                        color = Color(0xFF888888),
                        fontSize = 12.sp
                    )
                )
            }
        }
    }
}

/**
 * @note 底部地点列表信息
 * */
@Composable
fun ContentListView(
    nearbyViewModel: NearbyPoiViewModel = viewModel(),
    listState: LazyListState = rememberLazyListState()
) {
    // Nothing is drawn until poiList holds a value. Each row receives the whole list, its index
    // and the observed selection and sub-type states.
    val contentCheckedIndex = nearbyViewModel.contentCheckedIndex.observeAsState()
    val subTypeStr = nearbyViewModel.subTypeStr.observeAsState()
    val contentList = nearbyViewModel.poiList.observeAsState().value
    if (contentList != null) {
        LazyColumn(state = listState) {
            itemsIndexed(contentList) { index, poi ->
                ContentListItem(contentList, contentCheckedIndex, nearbyViewModel, subTypeStr, index)
            }
        }
    }
}
