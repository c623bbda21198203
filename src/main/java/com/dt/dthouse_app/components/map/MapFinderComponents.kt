/*
 * Builds the map-based house finder screen with Compose and the Baidu map SDK: a top bar with tabs
 * and search, a filter row, a full-screen map whose markers follow the zoom level, and paged house
 * lists shown while the bottom sheet list flag is set. All composables share one
 * MapFinderViewModel, which holds the tab index, the zoom level, the bean lists for each level and
 * the marker caches. The map composable calls the drawing functions, which turn each bean into an
 * Android view, bake it into a marker, cache the marker options by zoom level and add them to the
 * BaiduMap. Marker clicks come back through moveToCheckedMarker or
 * moveSubwayStandAndDrawableCircle, which update checked states, redraw the affected markers,
 * query plot details and move the camera.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dt.dthouse_app.R
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.bean.mapFinder.MapRentListBean
import com.dt.dthouse_app.bean.mapFinder.MapSecondHouseListBean
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.LocalDensity
import android.content.Context
import android.graphics.Point
import androidx.compose.ui.viewinterop.AndroidView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BaiduMapOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.OverlayOptions
import com.dt.dthouse_app.bean.mapFinder.MapHouseSourceBean
import com.dt.dthouse_app.utils.AppUtils
import com.dt.dthouse_app.utils.DisplayUtils
import androidx.compose.material.Text
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.dt.dthouse_app.ui.theme.C_FF5400
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.compose.foundation.lazy.items
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.painter.Painter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.dt.dthouse_app.ui.theme.C_7991A6
import kotlinx.coroutines.delay

/**
 * A white top bar with the left arrow icon and the more_house title and no right-side text; the
 * find_house bars below make the same DTTopBar.white call with another title, and two of them also
 * pass a right-side text.
 */
val MapFinderComponents1: @Composable () -> Unit = {
    DTTopBar.white(
        title = stringResource(id = R.string.more_house),
        leftIcon = R.mipmap.left
    )
}
val MapFinderComponents2: @Composable LazyItemScope.(Int, MapNewHouseListBean) -> Unit = { index, it ->

}
val MapFinderComponents5: @Composable () -> Unit = {

    DTTopBar.white(
        title = stringResource(id = R.string.find_house),
        leftIcon = R.mipmap.left
    )

}
/**
 * Same as MapFinderComponents5 except for the right-side text; MapFinderComponents7 differs from
 * this one only in that text.
 */
val MapFinderComponents6: @Composable () -> Unit = {

    DTTopBar.white(
        title = stringResource(id = R.string.find_house),
        leftIcon = R.mipmap.left, rightText = "列表找房"
    )

}
val MapFinderComponents7: @Composable () -> Unit = {

    DTTopBar.white(
        title = stringResource(id = R.string.find_house),
        leftIcon = R.mipmap.left, rightText = "地图找房"
    )

}
val MapFinderComponents8: @Composable LazyItemScope.(Int, MapNewHouseListBean) -> Unit = { index, it ->

}
val MapFinderComponents9: @Composable LazyItemScope.(Int, MapRentListBean) -> Unit = { index, it ->

}
val MapFinderComponents10: @Composable LazyItemScope.(Int, MapSecondHouseListBean) -> Unit = { index, it ->

}
val MapFinderComponents11: @Composable LazyItemScope.(Int, MapSecondHouseListBean) -> Unit = { index, it ->

}
val MapFinderComponents12: @Composable LazyItemScope.(Int, MapSecondHouseListBean) -> Unit = { index, it ->

}
val MapFinderComponents3: @Composable LazyItemScope.(Int, MapRentListBean) -> Unit = { index, it ->

}
val MapFinderComponents4: @Composable () -> Unit = {}

/*
 * Part of the map finder screen's composables: the top bar that holds the
 * back button, the tab row and the search button, laid out with constraints.
 */

@Composable
fun MapFinderBar(
    backClick: () -> Unit,
    searchClick: () -> Intent,
    showListClick: () -> Unit,
    mapViewModel: MapFinderViewModel = viewModel()
) {
    // Read through a delegate so the bar recomposes when the tab changes. The type is Int? because
    // observeAsState has no initial value here; the TabRow call unwraps it with !!, so the
    // LiveData must already hold a tab index when the bar is first composed.
    val tabIndex: Int? by mapViewModel.tabIndex.observeAsState()

    // The launcher is registered during composition, before any click can use it. Its result
    // callback builds a handler with mapFinderBarLauncherResult from the model and showListClick
    // and applies it to the returned ActivityResult right away.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        mapFinderBarLauncherResult(
            mapViewModel,
            showListClick
        )(it)
    }

    // A fixed 50dp white bar; each of the three children is 48dp tall and is placed only through
    // its constrain block, so the positions of back, tabs and search come from
    // mapFinderBarStartConstraints, mapFinderBarCenterConstraints and mapFinderBarEndConstraints.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = 50.dp)
            .background(color = C_FFFFFF)
    ) {

        val (
            back,
            tabs,
            search
        ) = createRefs()

        // A 48 by 48 touch target. backClick is passed through unchanged, so the caller decides
        // what going back does; the icon comes from MapFinderBarBackIcon.
        IconButton(
            modifier = Modifier
                .constrainAs(
                    ref = back,
                    constrainBlock = mapFinderBarStartConstraints
                )
                .height(height = 48.dp)
                .width(width = 48.dp),
            onClick = backClick,
            content = MapFinderBarBackIcon.content
        )
        // A 200dp tab row. The indicator looks up tabPositions[tabIndex], so the index must stay
        // inside the list of tabs built by mapFinderBarHouseTypeTabs; that builder gets the model
        // and a second observed State of the same tabIndex.
        TabRow(
            modifier = Modifier
                .width(width = 200.dp)
                .height(height = 48.dp)
                .constrainAs(
                    ref = tabs,
                    constrainBlock = mapFinderBarCenterConstraints
                ),
            selectedTabIndex = tabIndex!!,
            backgroundColor = C_FFFFFF,
            contentColor = C_333333,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[tabIndex!!])
                )
            },
            divider = MapFinderBarDivider.content,
            tabs = mapFinderBarHouseTypeTabs(
                mapViewModel,
                mapViewModel.tabIndex.observeAsState()
            )
        )

        // searchClick is invoked inside onClick, so a fresh Intent is built on every tap and
        // started through the launcher, whose result comes back to the callback above.
        IconButton(
            modifier = Modifier
                .constrainAs(
                    ref = search,
                    constrainBlock = mapFinderBarEndConstraints
                )
                .width(width = 48.dp)
                .height(height = 48.dp),
            onClick = {
                launcher.launch(searchClick())
            },
            content = MapFinderBarSearchIcon.content
        )

    }

}

// The map view with a round button on top of it that opens the list.
@Composable
fun ContentWithMapView(showListClick: () -> Unit) {
    // Fills its parent. The map is composed first and the button second, so the button is drawn
    // over the map.
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth().fillMaxHeight()
    ) {
        // Only the button needs a reference; the map view has no constraints and fills the layout
        // through its own modifiers.
        val (refBut) = createRefs()
        // The same showListClick reaches the map, where a marker click at plot level also opens
        // the list.
        MapFinderCenterMapView(showListClick)
        // Clip comes before background and clickable so the white fill and the ripple stay
        // circular. The 40dp circle around a 26dp icon leaves 7dp on each side.
        // Bottom end of the map (contentWithMapViewConstraints), clear of the bar and filters on top.
        Box(contentAlignment = Alignment.Center, modifier = Modifier.constrainAs(refBut) {
            contentWithMapViewConstraints()
        }.width(40.dp).height(40.dp).clip(CircleShape).background(C_FFFFFF).clickable { showListClick() }) {
            Image(painterResource(R.mipmap.ic_map_finder_visible_list), contentDescription = "visibleShow", Modifier.width(26.dp).height(26.dp))
        }
    }
}

// Animated column with the map finder bar and the fitter layout, hidden while the bottom sheet list is shown.
@Composable
fun BarAndFitterTabForMap(
    backClick :() -> Unit,
    searchClick: () -> Intent,
    showListClick:() -> Unit,
    mapViewModel : MapFinderViewModel = viewModel()
){
    // Held as State so the visibility follows the LiveData. Its value is unwrapped with !! below,
    // so it must be set before this composes.
    val showBotSheetList = mapViewModel.isShowBotSheetList.observeAsState()
    // The current density converts the 100dp slide distance into pixels, the unit
    // slideInVertically works in.
    val positiveInt = LocalDensity.current
    // Visible exactly while the bottom sheet list is not shown. Entering combines a slide, an
    // expansion anchored at the top and a fade from 0.3 alpha; leaving slides, shrinks and fades
    // to fully transparent.
    AnimatedVisibility(visible = !showBotSheetList.value!!,
        enter = slideInVertically {
            // Returns the start offset of the slide: 100dp above the final position, e.g. -300 px
            // on a screen with density 3.
            with(positiveInt) { -100.dp.roundToPx() }
        } + /** when isShowBotSheet equal false keep visible it */
                expandVertically(
                    expandFrom = Alignment.Top
                ) + fadeIn(
            initialAlpha = 0.3f
        ),
        exit = slideOutVertically() + shrinkVertically() + fadeOut(targetAlpha = 0f)
    ){
        // The bar and the filter row sit in one Column, so they appear and disappear together.
        Column {
            // The callbacks are wrapped in new lambdas. MapFinderBar is given no model, so it
            // resolves its own through viewModel(); with the same owner that is the instance this
            // function gets by default.
            MapFinderBar(backClick ={backClick()},
            searchClick = {searchClick()},
            showListClick = showListClick)
            // Also relies on its default viewModel(), so it reads the same tab and filter labels
            // as the bar when both resolve from the same owner.
            MapFinderFitterLayout()
        }
    }
}

/**
 * Hosts the Baidu MapView inside Compose. The factory runs once: it creates the view without
 * rotate or overlook gestures, publishes the view and its BaiduMap on the model, centres the
 * camera on the city and installs the marker click handler. The update block runs again when state
 * it reads, such as zoomStatus, changes, and draws the marker set for the current zoom level,
 * switching to station markers while any subway station is selected.
 */
@Composable
fun MapFinderCenterMapView(
    showListClick: () -> Unit,
    model: MapFinderViewModel = viewModel()
) {
    // 地图缩放状态
    val zoomStatus = model.zoomStatus.observeAsState()
    // Plain reads taken when the composable runs; the update block below only prints their sizes
    // and draws from the model's own lists.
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
                    // The MapView is published on the model; the area dialog's submit button later
                    // casts it back to MapView to get a Context for drawing plot markers.
                    model.mapLiveData.value = this
                    // The BaiduMap is kept on its own; the drawing and camera functions below cast
                    // mapController.value to BaiduMap? and skip the map call when it is null.
                    model.mapController.value = this.map
                    // 获取map控制器
                    (model.mapController.value as BaiduMap?)?.run {
                        // Blank coordinates skip the camera move and the status-change listener,
                        // yet still fall through to registering the marker click handler below.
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
                            val point =
                                Point(model.displayWidthPixel / 2, model.displayHeightPixel / 2)
                            // Opens on the city at zoom 12, the same zoom moveToCheckedMarker
                            // falls back to for an unknown zoom level.
                            animateMapStatus(
                                MapStatusUpdateFactory.newMapStatus(
                                    MapStatus.Builder()
                                        .target(latLng)
                                        .zoom(12F)
                                        .targetScreen(point)
                                        .build()
                                )
                            )
                            // Set after the camera move has been started; the listener object
                            // itself is held by the model.
                            this@apply.map.setOnMapStatusChangeListener(model.mapChangeListener)
                        }
                        // Every branch of this handler yields true. The bundle read here is the
                        // one written by createMarkerAddMapOrList or createMarkerForMetroStand, so
                        // the key names must match those two functions.
                        setOnMarkerClickListener { marker ->
                            val extraInfo = marker.extraInfo
                            // The id of the bean behind the marker, or an empty string when the
                            // key is absent.
                            val markerDataId =
                                extraInfo.getString(
                                    "map_finder_marker_data_id",
                                    ""
                                )
                            // Null when the key is absent. moveToCheckedMarker then does nothing
                            // at all, while moveSubwayStandAndDrawableCircle still updates station
                            // states but skips the circle and the camera.
                            val markerLatLng =
                                extraInfo.getParcelable<LatLng>("map_finder_marker_lat_lng")

                            //  记录点击覆盖物的均价
                            model.plotSecondAvgPrice.value =
                                extraInfo.getString("map_finder_marker_data_price")

                            //  有选中地铁时，走地铁中心点及地铁覆盖物逻辑
                            if (model.subwayStandCheckedMap.isNotEmpty() && model.zoomStatus.value != 3) { //  非小区层级且地铁选择Map不为空
                                // Subway mode: the station with this id becomes checked, its
                                // position is stored on the model, the nearby circle is drawn and
                                // the camera zooms to 17.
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
                                    // VisibleListTitle shows its plot header only once this flag
                                    // is true and the tab is not 1.
                                    model.isPlotChecked = true
                                    // Tab 1 sets the village id from the marker id, raises the
                                    // sheet flag and queries before calling showListClick; other
                                    // tabs take the village id from the bundle, which holds the
                                    // same villageId moveToCheckedMarker reads from the clicked
                                    // bean.
                                    when (model.tabIndex.value) {   //  根据当前切换的Tab对接口数据进行筛选
                                        1 -> { //  2手房
                                            model.jsonBean.villageId = markerDataId
                                            // BarAndFitterTabForMap and VisibleListShowingAppBar
                                            // both observe this flag, the first hiding the bar and
                                            // filter row, the second showing the count bar.
                                            model.isShowBotSheetList.value = true
                                            // jsonBean.villageId is already set when this query
                                            // starts.
                                            model.queryNewHouseDetailedForPlot()

                                            showListClick()
                                        }
                                        else -> {
                                            val villId = extraInfo.getString(
                                                "map_finder_marker_data_villageId",
                                                ""
                                            )
                                            model.jsonBean.villageId = villId
                                            // This path leaves isShowBotSheetList as it was and
                                            // only calls showListClick.
                                            showListClick()
                                        }
                                    }
                                    true
                                } else {
                                        true
                                }
                            }
                        }
                    } ?: let {
                        // Reached only if mapController still holds null after the assignment
                        // above, since the run block otherwise returns Unit; it tries the view's
                        // map again.
                        model.mapController.value = this.map
                    }
                }
        },
        update = { mapView ->
            // 获取map控制器
            (model.mapController.value as BaiduMap?)?.run {
                // With a station selected, zoom 2 draws station markers and zoom 3 plot markers;
                // zoom 1 adds nothing.
                if (model.subwayStandCheckedMap.isNotEmpty()) {
                    // zoomStatus is read here, so a change in it runs this block again. !! throws
                    // while the zoom has no value.
                    when (zoomStatus.value!!) {
                        2 -> {
                            // Builds the station views on the first call; later calls add the
                            // cached station options to the map again.
                            createMarkerForMetroStand(mapView.context, model)
                        }
                        3 -> {
                            plotMarkerForOverlayList(mapView.context, model)
                        }
                    }
                } else {  //  当没有选择地铁站时
                    // Without a station: zoom 1 draws area markers, 2 business-area markers and 3
                    // plot markers. Each drawing function checks its own option cache first, so a
                    // repeated update at the same level does not rebuild every marker.
                    when (zoomStatus.value!!) {
                        1 -> {
                            System.out.print(mapAreaHouseBeans.size)  //  调试，无太大意义
                            //  添加覆盖物至地图
                            areaMapMarkerForOverlayList(mapView.context, model)
                        }
                        2 -> {
                            System.out.print(mapBusinessHouseBeans.size)
                            // Draws every business marker when its cache is empty, otherwise only
                            // the beans that come after the last cached one.
                            businessMarkerForOverlayList(mapView.context, model)
                        }
                        3 -> {
                            System.out.print(mapPlotHouseBeans.size)
                            plotMarkerForOverlayList(mapView.context, model)
                        }
                    }
                }
            } ?: run {
                // Falls back to the view's map when the model has none; markers are drawn on a
                // later update once the controller is set.
                model.mapController.value = mapView.map
            }
        }
    )
}

/**
 *  区绘制
 */
fun areaMapMarkerForOverlayList(context: Context, mapViewModel: MapFinderViewModel) {
    // The cache is filled only when empty, so once area markers exist this function adds nothing;
    // new area data shows only after regionOverlayOptionList has been emptied.
    if (mapViewModel.regionOverlayOptionList.isEmpty()) {
        for (checkedBean in mapViewModel.mapAreaHouseBeans) //  points - 区域点位信息及id等其他属性
        {
            // isAddToMap is false, so each marker only lands in the option cache; the update block
            // calls this at zoom 1, so that cache is regionOverlayOptionList, drawn in one batch
            // below.
            createMarkerAddMapOrList(context, checkedBean, mapViewModel, false, false)
        }
        //  绘制
        (mapViewModel.mapController.value as BaiduMap?)?.addOverlays(mapViewModel.regionOverlayOptionList)
            ?.let {
                // addOverlays returns the created overlays, and keeping them is what allows
                // removing them from the map later.
                mapViewModel.regionOverlayList.addAll(it)
            }
    }
}
/**
 * 板块绘制
 */
fun businessMarkerForOverlayList(context: Context, mapViewModel: MapFinderViewModel) {
    // Two modes. An empty cache builds and batch-draws all business markers. A non-empty cache
    // whose last entry is a MarkerOptions adds only the beans after the bean that entry was built
    // from, drawing each at once.
    if (mapViewModel.districtOverlayOptionList.isEmpty()) {
        for (checkedBean in mapViewModel.mapBusinessHouseBeans) {
            // A bean whose name is in businessNameCheckedList is set to 1, the checked state,
            // before its view is built; beans not named keep their status.
            if (mapViewModel.businessNameCheckedList.isNotEmpty()) {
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
        // The last cached option carries the id of the bean it was built from, which locates where
        // new beans start.
        val markerDataId =
            (markerData as MarkerOptions).extraInfo.getString("map_finder_marker_data_id", "")
        if (markerDataId.isNotBlank()) {
            // Searched from the end, so with duplicate ids the last match is used; -1 stays when
            // no bean has the id.
            var num = -1
            for (i in (mapViewModel.mapBusinessHouseBeans.size - 1) downTo 0) {
                val activity = mapViewModel.mapBusinessHouseBeans[i]
                if (activity.id == markerDataId) {
                    num = i
                    break
                }
            }
            // Example: with 30 beans and a match at index 19, beans 20 to 29 are built and drawn.
            // A match at 29, or no match, adds nothing.
            if (num >= 0 && num + 1 < mapViewModel.mapBusinessHouseBeans.size) {
                //  计算从当前 数组位置 到 数组末尾 的所有kp数据，添加进地图
                for (checkedBean in mapViewModel.mapBusinessHouseBeans.subList(
                    num + 1,
                    mapViewModel.mapBusinessHouseBeans.size
                )
                ) //  points - 社区点位信息及id等其他属性
                {
                    // isAddToMap true: this path has no batch add, so each marker is drawn and its
                    // overlay recorded as it is made.
                    createMarkerAddMapOrList(context, checkedBean, mapViewModel, true, false)
                }
            }
            //  当覆盖物列表超过100时，移除前50项
            if (mapViewModel.districtOverlayOptionList.size > 100) {
                // Worked number: 101 cached options drop to 51, so the check fires again only once
                // 50 more have been appended.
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

//创建板块的markerView
fun createAreaMarkerForMap(context: Context, areaName: String, houseCount: Int, checkedStatus: Int,mapViewModel: MapFinderViewModel): LinearLayoutCompat {
    // Builds a vertical label: the name on one line, at most 50 units wide with an ellipsis, and
    // below it the house count, which is left out on tab 1. checkedStatus 0, 1 and 2 choose the
    // normal, checked and previously checked look; any other value keeps the view's default
    // background and text colour.
    val linearLayoutCompat = LinearLayoutCompat(context)
    linearLayoutCompat.layoutParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
    )
    val pxMarker = DisplayUtils.dip2px(
        context,
        50f
    )
    // -1 marks an unknown status and is never passed to setBackgroundResource.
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
    // One line at most, cut with an ellipsis at the 50-unit width.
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
    // Padding of 5 units on every side, inside the rounded background.
    linearLayoutCompat.setPadding(px5, px5, px5, px5)
    linearLayoutCompat.addView(textView)
    textView.gravity = Gravity.CENTER
    linearLayoutCompat.orientation = LinearLayoutCompat.VERTICAL
    linearLayoutCompat.gravity = Gravity.CENTER

    // The second line shows the count with a suffix, e.g. "12套" for houseCount 12, in white at
    // 10sp.
    val innerTextView = TextView(context)
    innerTextView.layoutParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
    )
    innerTextView.textSize = 10f
    innerTextView.setTextColor(context.getColor(R.color.color_fff))
    innerTextView.text = "${houseCount}套"
    // On tab 1 the count line is built but not added, so the label shows only the name.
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
    // Builds a rounded label holding a row of plot name, separator and price, followed by the
    // count text. Tabs 0 and 1 each have their own background colours for the 0, 1 and 2 states;
    // on any other tab mapBackId and mapBackColor stay -1, so the label has no background and the
    // name and price keep the default text colour.
    val parentLayout = LinearLayoutCompat(context)
    parentLayout.layoutParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
    )
    //背景
    var mapBackId: Int = -1
    var mapBackColor: Int = -1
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
    // 10 units on the left and right of the name and price row, none above or below.
    houseNameAndPriceLayout.setPadding(px10, 0, px10, 0)
    // parentLayout's orientation is left at LinearLayoutCompat's default, horizontal, so the count
    // text added last follows this row.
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
    // The name is capped at 70 units of width, the price at 90.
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
    // The separator sits in its own layout padded 4 units on each side, so there is a gap on both
    // sides of the 1 by 10 line.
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
    // Only on tabs other than 1 is the line placed into lineLayout; on tab 1 lineLayout stays
    // empty and only its padding separates name and price.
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
    // The price is shown exactly as the caller formatted it.
    priceTextView.text = "" + price
    houseNameAndPriceLayout.addView(priceTextView)

    val houseCountTextView = TextView(context)
    //出租和出售的套数
    houseCountTextView.layoutParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
    )
    houseCountTextView.textSize = 10f
    // The count uses the same three-state colour scheme as the area label, whatever the tab.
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
    // The house_sale_accounts2 format receives the count as text, e.g. "8" when totalCount is 8.
    houseCountTextView.text = String.format(
        context.resources.getString(R.string.house_sale_accounts2),
        totalCount.toString()
    )
    parentLayout.addView(houseCountTextView)
    houseCountTextView.setPadding(0, 0, 0, px5)
    houseCountTextView.gravity = Gravity.CENTER_HORIZONTAL
    // maxEms 10 applies on top of the 120-unit maxWidth, on a single line with an ellipsis.
    houseCountTextView.maxEms = 10

    return parentLayout
}

/**
 * Same two modes as the business version but for plots: an empty cache builds and batch-draws all
 * plot markers; otherwise only beans after the last cached marker are built and drawn at once, and
 * the caches are trimmed above 200 entries. isPLot true makes createMarkerAddMapOrList use the
 * plot label.
 */
fun plotMarkerForOverlayList(context: Context, mapViewModel: MapFinderViewModel) {
    if (mapViewModel.plotOverlayOptionList.isEmpty()) {
        for (mapHouseSourceBean in mapViewModel.mapPlotHouseBeans) {
            // The option goes into the cache list chosen by zoomStatus; any level other than 1 and
            // 2 selects plotOverlayOptionList.
            createMarkerAddMapOrList(context, mapHouseSourceBean, mapViewModel,false,true)
        }
        (mapViewModel.mapController.value as BaiduMap?)?.addOverlays(mapViewModel.plotOverlayOptionList)?.let {
            // The created overlays are recorded so they can later be taken off the map.
            mapViewModel.plotOverlayList.addAll(it)
        }

    } else {
        if (mapViewModel.plotOverlayOptionList.last() is MarkerOptions) {
            val lastId = (mapViewModel.plotOverlayOptionList.last() as MarkerOptions)
                .extraInfo
                .getString("map_finder_marker_data_id", "")
            if (lastId.isNotBlank()){
                // -1 when no bean has the id; searched from the end, so the last duplicate wins.
                val lastIdIndex =
                    mapViewModel.mapPlotHouseBeans.indexOfLast { it.id == lastId }
                    //有新的标记点生成
                    if (lastIdIndex in 0..<mapViewModel.mapPlotHouseBeans.size - 1) {
                        // The range accepts 0 to size - 2, so at least one bean follows the match.
                        // Example: 10 beans with a match at 7 create beans 8 and 9.
                        for (i in mapViewModel.mapPlotHouseBeans.subList(
                            lastIdIndex + 1,
                            mapViewModel.mapPlotHouseBeans.size
                        )) {
                            createMarkerAddMapOrList(context, i, mapViewModel,true,true)
                        }
                    }
                    // Worked number: 201 cached options drop to 101 after the first 100 go.
                    if (mapViewModel.plotOverlayOptionList.size > 200) {
                        //删除前面的100条数据
                        val removeList =
                            mapViewModel.plotOverlayOptionList.subList(0, 100).apply {
                                mapViewModel.plotOverlayOptionList.removeAll(this)
                            }
                    }
                    // Above 200 recorded overlays, the oldest 100 are taken off the map.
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

/**
 * Station markers. While subwayStandOverlayList is empty, a round label is built for each entry in
 * standLocationList, added to the map at once, and both overlay and options are kept. Otherwise
 * every cached option is added again and subwayStandOverlayList is replaced by the returned
 * overlays. Views are built only on the first path, so a station keeps the colour it had when its
 * view was made.
 */
fun createMarkerForMetroStand(context: Context, mapViewModel: MapFinderViewModel) {
    //地铁站点
    if (mapViewModel.subwayStandOverlayList.isEmpty()) {
        for (subwaySt in mapViewModel.standLocationList) {
            // A vertical pill with the station name, padded 5 units on each side.
            val subwayView = LinearLayoutCompat(context)
            subwayView.layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            // 50 units, the station name's maximum width before the ellipsis.
            val itemWidth =
                DisplayUtils.dip2px(context, 50f)
            // Background by status: 0 normal, 1 checked, 2 previously checked, the values
            // moveSubwayStandAndDrawableCircle assigns; other values leave no background.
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
            // Set in dp through TypedValue, so unlike the sp-sized labels elsewhere it does not
            // follow the system font scale.
            subwayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            subwayTextView.setTextColor(android.graphics.Color.WHITE)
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
            // Only the position and id are stored. A station click therefore finds no price key,
            // and the click handler writes null into plotSecondAvgPrice.
            val bundle = Bundle()
            bundle.putParcelable(
                "map_finder_marker_lat_lng",
                subwayLatLng
            )
            bundle.putString("map_finder_marker_data_id", subwaySt.id)
            // The view is captured as a bitmap now; later changes to the view do not reach the
            // marker.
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
            // The options are cached even when addOverlay returns null, so the re-add path can
            // still draw them.
            mapViewModel.subwayStandOptionList.add(metroStandMarker)
        }
    } else {
        (mapViewModel.mapController.value as BaiduMap?)?.addOverlays(mapViewModel.subwayStandOptionList)?.let {
            // Cleared first, so the list holds only the overlays from this add.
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
    // Each bean gets a new plot marker, drawn at once and appended to the cache list for the
    // current zoom; passing isPLot true keeps the plot layout.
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
    // Picks the label: with isPLot true, tab 1 uses the bean's name and its start price through
    // AppUtils.newHousePriceForMapPlotMarker, other tabs the village name and average price
    // through AppUtils.housePriceToTenThousandYuan; with isPLot false the area label gets name and
    // count. Null names become empty strings.
    val buildingMarkerView = if (isPLot) {
        if (mapViewModel.tabIndex.value==1) {
            createPlotMarkerForMap(
                mapContext,
                brieflyHouse.name ?: "",
                AppUtils.newHousePriceForMapPlotMarker(brieflyHouse.priceBegin),
                if (mapViewModel.tabIndex.value == 0) (brieflyHouse.saleNum ?: 0) else (brieflyHouse.rentNum ?: 0),
                if (mapViewModel.plotCheckedId.isNotEmpty()){
                    // A non-empty plotCheckedId overrides the stored status: the bean whose id
                    // equals it is drawn as checked (1), every other bean keeps its own status.
                    // moveToCheckedMarker sets plotCheckedId on tab 1.
                    if (brieflyHouse.id==mapViewModel.plotCheckedId)  1 else brieflyHouse.checkedStatus
                }else brieflyHouse.checkedStatus, mapViewModel
            )
        } else {
            // On tab 0 the count is saleNum and on other tabs rentNum, each 0 when null.
            createPlotMarkerForMap(
                mapContext,
                brieflyHouse.villageName ?: "",
                AppUtils.housePriceToTenThousandYuan(brieflyHouse.averagePrice),
                if (mapViewModel.tabIndex.value == 0) (brieflyHouse.saleNum ?: 0) else (brieflyHouse.rentNum ?: 0),
                if (mapViewModel.plotCheckedId.isNotEmpty()){
                    // Here the match is on villageId instead of id.
                    if (brieflyHouse.villageId==mapViewModel.plotCheckedId)  1 else brieflyHouse.checkedStatus
                }else brieflyHouse.checkedStatus, mapViewModel
            )
        }
    } else {
        // Area and business beans share this label; a null count shows as 0.
        createAreaMarkerForMap(
            mapContext,
            brieflyHouse.name ?: "",
            brieflyHouse.count ?: 0,
            brieflyHouse.checkedStatus, mapViewModel
        )
    }
    // The view is built before this check, but a bean whose lat or lon is null or blank gets no
    // marker and no cache entry.
    val houseLatStr = brieflyHouse.lat
    val houseLngStr = brieflyHouse.lon
    if (!houseLatStr.isNullOrBlank() && !houseLngStr.isNullOrBlank()) {
        val houseLatLng = LatLng(houseLatStr.toDouble(), houseLngStr.toDouble())
        val bundle = Bundle()
        // On tab 1 the bean id goes under the villageId key, on other tabs the bean's villageId;
        // the marker click handler reads this key on tabs other than 1.
        if (mapViewModel.tabIndex.value==1){
            bundle.putString("map_finder_marker_data_villageId", brieflyHouse.id)
        }else{
            bundle.putString("map_finder_marker_data_villageId", brieflyHouse.villageId)
        }
        // The stored position lets a click move the camera to this marker.
        bundle.putParcelable("map_finder_marker_lat_lng", houseLatLng)
        bundle.putString("map_finder_marker_data_id", brieflyHouse.id)
        // A missing average price becomes an empty string; the click handler copies the value into
        // plotSecondAvgPrice.
        bundle.putString(
            "map_finder_marker_data_price",
            brieflyHouse.averagePrice ?: ""
        )
        // Plot markers carry the village name, others the name; either may be null in the bundle.
        bundle.putString(
            "map_finder_marker_data_name",
            if (isPLot) brieflyHouse.villageName else brieflyHouse.name
        )
        // The label is captured as a bitmap here, which is why a status change needs a new marker.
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
        // When drawing at once, the overlay goes into the list for the zoom level: 1 region, 2
        // district, any other plot. !! throws if zoomStatus has no value.
        if (isAddToMap) {
            val overlay =
                (mapViewModel.mapController.value as BaiduMap?)?.addOverlay(houseMarker)
            overlay?.let {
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
            // Cached by the same zoom rule whether or not it was drawn, so the batch paths can
            // draw a whole cache with one addOverlays call.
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
    // A null position makes the call a no-op: no status change, no query, no camera move.
    // Otherwise the zoom level picks whose checked state changes and which zoom to animate to, and
    // the camera moves over 300 ms to centre the marker.
    markerLatLng?.let {
        var move2NewZoomValue = when (mapViewModel.zoomStatus.value) {
            // Area level: the clicked area becomes 1 and the one that was 1 becomes 2, then zoom
            // 15. Business level does the same on business beans with zoom 17.
            1 -> {
                for (area in mapViewModel.mapAreaHouseBeans) {
                    if (area.id == markerDataId) {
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
                // At plot level the zoom is kept; 17 is used when no map or map status is
                // available.
                val currentZoom = mapViewModel.mapController.value?.mapStatus?.zoom ?: 17f
                //地图楼盘列表
                val mapPlotHouseList: MutableList<MapHouseSourceBean> = mutableListOf()
                // 选中的标记点原本已是选中状态时不再刷新
                var requestData = true
                var villageId = ""
                // Set before the loop, so it holds even when no bean matches the clicked id.
                mapViewModel.isPlotChecked = true
                // Collects the beans whose look changes: the clicked one and the one that was
                // checked. Example: A is checked and B is tapped, so A becomes 2, B becomes 1, and
                // both get new markers.
                mapViewModel.mapPlotHouseBeans.forEachIndexed { _, info ->
                    if (info.id == markerDataId) {
                        if (info.checkedStatus != 1) {
                            info.checkedStatus = 1
                        } else {
                            // Tapping the marker that is already checked turns requestData off:
                            // nothing is redrawn and no detail is queried, but the camera still
                            // moves.
                            requestData = false
                        }
                        // Tabs other than 1 keep the bean's village id for the query; tab 1 keeps
                        // the bean id in plotCheckedId, which createMarkerAddMapOrList uses to
                        // force the checked state.
                        if (mapViewModel.tabIndex.value!! != 1){
                            villageId = info.villageId?:""
                        }else{
                            mapViewModel.plotCheckedId=markerDataId
                        }
                        mapPlotHouseList.add(info)
                    } else if (info.checkedStatus == 1) {
                        // The previously checked bean is collected too, so its marker is redrawn
                        // in the previously-checked colours.
                        info.checkedStatus = 2
                        mapPlotHouseList.add(info)
                    }
                }
                if (requestData) {
                    plotCheckedChangeStatusCreateNewMarker(
                        context,
                        mapPlotHouseList,
                        mapViewModel
                    )
                    //跟新实体类
                    if (mapViewModel.tabIndex.value!! != 1){
                        // jsonBean keeps its earlier village id when this one is empty;
                        // queryPlotDetailed runs either way.
                        if (villageId.isNotEmpty())
                            mapViewModel.jsonBean.villageId = villageId
                        mapViewModel.queryPlotDetailed(villageId)
                    }
                }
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
        // One station is checked at a time: the matching id becomes 1 and its name is published on
        // areaSubwayNearbyCheckedStr, the one that was 1 becomes 2, the rest keep their status.
        if (standId == it.id) {
            it.checkedStatus = 1
            mapViewModel.areaSubwayNearbyCheckedStr.value = it.name
        } else if (it.checkedStatus == 1) {
            it.checkedStatus = 2
        }
    }
    // Without a position the states above still change, but the checked position is not stored, no
    // circle is drawn and the camera stays; with one, the circle is added before the camera moves
    // to zoom 17 over 300 ms.
    targetLatLng?.let {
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

/**
 * 列表展开时的顶部栏，显示可视范围内的房源套数
 *
 * @param closedList 关闭列表
 */
@Composable
fun VisibleListShowingAppBar(
    closedList: () -> Unit,
    mapViewModel: MapFinderViewModel = viewModel(),
) {
    // All four observed values are unwrapped with !!, so each LiveData needs a value before this
    // bar composes.
    val isShowBotSheetList by mapViewModel.isShowBotSheetList.observeAsState()
    val secondHouseVisibleCount by mapViewModel.secondHouseVisibleCount.observeAsState()
    val newHouseVisibleCount by mapViewModel.newHouseVisibleCount.observeAsState()
    val rentHouseVisibleCount by mapViewModel.rentHouseVisibleCount.observeAsState()
    // Tab 0 second-hand, 1 new, 2 rent, any other value falls back to the second-hand count. The
    // tab is read through value, not observed, so only the observed counts and the sheet flag
    // trigger recomposition here.
    val visibleCountStrTemp = when (mapViewModel.tabIndex.value!!) {
        0 -> {
            secondHouseVisibleCount!!
        }
        1 -> {
            newHouseVisibleCount!!
        }
        2 -> {
            rentHouseVisibleCount!!
        }
        else -> secondHouseVisibleCount!!
    }
    // Only the number is orange, e.g. for 35 the fixed prefix, an orange "35", then the suffix.
    val visibleCountStr = buildAnnotatedString {
        append("可视范围内共")
        withStyle(SpanStyle(color = C_FF5400)) { append(visibleCountStrTemp.toString()) }
        append("套")
    }

    // The counts are read even when hidden; the bar is drawn only while the sheet list is shown.
    if (isShowBotSheetList!!) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(C_FFFFFF),
        ) {
            val (closeIcon, title) = createRefs()
            // The button and the text are both linked to all four parent edges, so each is centred
            // in the 50dp bar.
            IconButton(
                onClick = { closedList.invoke() },
                modifier = Modifier
                    .constrainAs(closeIcon) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .width(48.dp)
                    .height(48.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_combine),
                    contentDescription = null
                )
            }
            Text(
                text = visibleCountStr,
                modifier = Modifier
                    .constrainAs(title) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                color = C_333333,
                fontSize = 17.sp,
            )
        }
    }
}

// List composables of the map finder screen: second-hand houses by plot, new houses
// for the visible area, new houses for plots and rental houses by plot. Each one
// collects its paged data and shows it in a padded, tinted lazy column.
@Composable
fun SecondHouseListForPLot(mapViewModel: MapFinderViewModel = viewModel()) {
    val listState = rememberLazyListState()
    // Called on every composition of this function; collectAsLazyPagingItems turns the flow into
    // items that page in as the column scrolls.
    val datas = mapViewModel.querySecondHouseListByPlot().collectAsLazyPagingItems()
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(C_F5F5F5)
            .padding(start = 15f.dp, end = 15f.dp),
        state = listState
    ) {
        // Paging items can be null while a page is still loading, so a null item draws nothing
        // in its slot. Reading an item by index is also what makes the
        // paging library fetch the next page.
        items(datas.itemCount) { index ->
            val item = datas[index]
            if (item == null) return@items
            SecondHouseSourceItemView(item, mapViewModel)
        }
    }
}



/**
 * Same layout as the other lists, fed by queryNewHouseVisibleListData, the query
 * ShowingVisibleListView uses for tab 1.
 */
@Composable
fun NewHouseListForVisible(mapViewModel: MapFinderViewModel = viewModel()) {
    val listState = rememberLazyListState()
    val datas = mapViewModel.queryNewHouseVisibleListData().collectAsLazyPagingItems()

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(C_F5F5F5)
            .padding(start = 15f.dp, end = 15f.dp),
        state = listState
    ) {
        items(datas.itemCount) { index ->
            val item = datas[index]
            if (item == null) return@items
            NewHouseSourceItemView(item, mapViewModel)
        }
    }
}

@Composable
fun NewHouseListForPlot(mapViewModel: MapFinderViewModel = viewModel()) {
    val listState = rememberLazyListState()
    // Fed by queryNewHouseForPlotList; null placeholders are skipped as in the plot list above.
    val datas = mapViewModel.queryNewHouseForPlotList().collectAsLazyPagingItems()
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(C_F5F5F5)
            .padding(start = 15f.dp, end = 15f.dp),
        state = listState
    ) {
        items(datas.itemCount) { index ->
            val item = datas[index]
            if (item == null) return@items
            NewHouseSourceItemView(item, mapViewModel)
        }
    }
}

//租房列表
@Composable
fun RentHouseListForPlot(mapViewModel: MapFinderViewModel = viewModel()) {
    val listState = rememberLazyListState()
    // Rental items per plot; each item view also receives the model.
    val datas = mapViewModel.queryRentHouseListByPlot().collectAsLazyPagingItems()

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(C_F5F5F5)
            .padding(start = 15f.dp, end = 15f.dp),
        state = listState
    ) {
        items(datas.itemCount) { index ->
            val item = datas[index]
            if (item == null) return@items
            RentHouseSourceItemView(item, mapViewModel)
        }
    }
}

// Header of the visible list: for a checked plot it shows the plot's name,
// its average price (on tab 0) and its summary text.
@Composable
fun VisibleListTitle(
    model: MapFinderViewModel = viewModel()
) {
    // state is the tab, state1 the plot detail, state2 the average price the marker click stored,
    // and plotSubStr the subtitle.
    val state = model.tabIndex.observeAsState()
    val state1 = model.plotDetailedBean.observeAsState()
    val state2 = model.plotSecondAvgPrice.observeAsState()
    val plotSubStr = model.plotSubStr.observeAsState()

    // Tied to this composable, so a running expand is cancelled if the title leaves the
    // composition.
    val scope: CoroutineScope = rememberCoroutineScope()

    val modifierTitle = Modifier
        .fillMaxWidth()
        .background(C_FFFFFF)
        .clickable {
            // Each tap launches a separate coroutine, so rapid taps can run
            // `expandModalBottomSheet` concurrently.
            scope.launch {
                expandModalBottomSheet(model)
            }
        }

    Column(
        modifier = modifierTitle,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The header appears only after a plot marker set isPlotChecked and while the tab is not
        // 1; otherwise the clickable Column has no content.
        if (model.isPlotChecked && state.value!! != 1) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp)
                    .background(C_FFFFFF)
                    .padding(start = 20.dp)
            ) {
                val (headerTop) = createRefs()
                Column(
                    Modifier
                        .fillMaxWidth()
                        .height(88.dp)
                        .background(C_FFFFFF),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp)
                    ) {
                        val plotIcon: Painter =
                            painterResource(id = R.mipmap.ic_map_finder_visible_up)
                        Image(
                            painter = plotIcon,
                            contentDescription = "plotIcon",
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Empty while no detail bean has arrived.
                        Text(
                            text = "${state1.value?.villageName ?: ""}",
                            color = C_333333,
                            fontSize = 20.sp
                        )
                        // Only tab 0 shows the price, formatted by secondHousePlotListHeaderPrice;
                        // a missing price is passed as an empty string.
                        if (state.value!! == 0) {
                            Text(
                                text = model.secondHousePlotListHeaderPrice(state2.value ?: ""),
                                modifier = Modifier.padding(start = 10.dp),
                                color = C_333333,
                                fontSize = 13.sp
                            )
                        }
                    }
                    // The subtitle line, 10dp below the name row.
                    Text(
                        text = plotSubStr.value ?: "",
                        modifier = Modifier.padding(top = 10.dp),
                        color = C_333333,
                        fontSize = 13.sp
                    )

                }

                IconButton(onClick = { VisibleListTitleEmptyAction() }, modifier = Modifier
                    .constrainAs(headerTop) { VisibleListTitleEndConstraints(this) }
                    .width(48.dp)
                    .height(48.dp)) {
                    val items: Painter = painterResource(id = R.mipmap.ic_map_finder_visible_up)
                    Image(
                        painter = items,
                        contentDescription = "close"
                    )
                }

            }
        }
    }
}

@Composable
fun HouseSourceLabelItemView(labelStr :String) {
    // Modifier order sets the spacing: the first padding leaves 5dp outside the border on the end
    // side, the border wraps the rest, and the second padding keeps the text 5dp from the sides
    // and 2dp from the top and bottom of the border.
    return Box(
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
            .border(
                width = 1.dp,
                color = C_7991A6,
                shape = RoundedCornerShape(2.dp)
            )
            .padding(start = 5.dp, top = 2.dp, end = 5.dp, bottom = 2.dp),
        contentAlignment = Alignment.TopStart
    ){
        Text(
            text = labelStr,
            modifier = Modifier.align(alignment = Alignment.Center),
            color = C_7991A6,
            fontSize = 10.sp,
        )
    }
}

@Composable
fun LoadingDataErrorView(
    mapViewModel: MapFinderViewModel = viewModel()
){

    // The !! throws if isLoadingErr holds no value yet, because observeAsState() without an
    // initial value yields null, so it must be set before this is first composed.
    val isError: Boolean = mapViewModel.isLoadingErr.observeAsState().value!!
    // Centred over the full area on a transparent background, so what lies beneath stays visible.
    if(isError){
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(color = Color.Transparent),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An orange pill at least 100dp wide with white text; bottom padding is 10dp against
            // 5dp on top.
            Text(
                text = mapViewModel.errText,
                modifier = Modifier
                    .widthIn(min = 100.dp)
                    .clip(shape = RoundedCornerShape(size = 100.dp))
                    .background(color = C_FF5400)
                    .padding(
                        start = 10.dp,
                        top = 5.dp,
                        end = 10.dp,
                        bottom = 10.dp
                    )
                ,
                color = C_FFFFFF,

                )
        }
        // Hide the error message again after three seconds
        mapViewModel.viewModelScope.launch {
            delay(3000)

            // Writing false hides the message on the next composition; viewModelScope runs on the
            // main thread, where setValue may be called.
            mapViewModel.isLoadingErr.setValue(false)
        }
    }
}

@Composable
fun ShowingVisibleListView(model: MapFinderViewModel = viewModel()) {
    // Observed, so a tab switch recomposes the list.
    val houseType by model.tabIndex.observeAsState()
    // All three visible-area queries are called and collected on every composition, whichever tab
    // is active; only the tab's list is rendered.
    val secondHouseListData = model.querySecondHouseByVisibleListData()
    val newHouseListData = model.queryNewHouseVisibleListData()
    val rentHouseListData = model.queryRentHouseListByVisible()
    val listState = rememberLazyListState()
    val secondHouseDataList = secondHouseListData.collectAsLazyPagingItems()
    val newHouseDataList = newHouseListData.collectAsLazyPagingItems()
    val rentHouseDataList = rentHouseListData.collectAsLazyPagingItems()
    // The collected items are handed to the model; the area dialog's submit button calls refresh
    // on the current tab's items through safe calls.
    model.secondHouseBeans = secondHouseDataList
    model.newHouseBeans = newHouseDataList
    model.rentHouseBeans = rentHouseDataList
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Uses its own default viewModel().
        VisibleListTitle()
        // isShowBotSheetList is read through value, not observed, so a change to it alone does not
        // recompose this check.
        if (houseType != 1 && model.isShowBotSheetList.value != true) {
            MapFinderFitterLayout()
        }
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(C_F5F5F5)
                .padding(horizontal = 15.dp),
            listState,
        ) {
            // 1: new houses, 2: rentals, anything else: second-hand houses
            when (houseType!!) {
                1 -> {
                    // Items can be null while pages load; they are passed on unchanged, unlike the
                    // plot lists, which skip nulls.
                    items(newHouseDataList.itemCount) { index ->
                        NewHouseSourceItemView(bean = newHouseDataList[index])
                    }
                }

                2 -> {
                    items(rentHouseDataList.itemCount) { index ->
                        RentHouseSourceItemView(bean = rentHouseDataList[index])
                    }
                }

                else -> {
                    items(secondHouseDataList.itemCount) { index ->
                        SecondHouseSourceItemView(bean = secondHouseDataList[index])
                    }
                }
            }
        }
    }
}

/**
 * The second-hand visible list alone, without title or filter row, from the same query
 * ShowingVisibleListView uses.
 */
@Composable
fun SecondHouseListForVisible(model: MapFinderViewModel = viewModel()) {
    val secondHouseListData = model.querySecondHouseByVisibleListData()
    val listState = rememberLazyListState()
    val secondHouseDataList = secondHouseListData.collectAsLazyPagingItems()
    LazyColumn(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(C_F5F5F5)
            .padding(horizontal = 15.dp),
        listState,
    ) {
        items(secondHouseDataList.itemCount) { index ->
            SecondHouseSourceItemView(bean = secondHouseDataList[index])
        }
    }
}
