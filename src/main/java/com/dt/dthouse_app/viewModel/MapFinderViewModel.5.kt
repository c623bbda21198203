package com.dt.dthouse_app.viewModel

import android.graphics.Point
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.compose.LazyPagingItems
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.dt.dthouse_app.bean.mapFinder.MapHouseSourceBean
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.bean.mapFinder.MapRentListBean
import com.dt.dthouse_app.bean.mapFinder.MapSecondHouseListBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapFinderViewModel : ViewModel() {

    @Inject
    lateinit var mapFinderRepository: MapFinderRepository

    private lateinit var jsonBean: MapFinderJsonBean

    private var firstJsonBean: MapFinderJsonBean? = null

    //记录选择Tab的索引
    private lateinit var tabIndex: MutableLiveData<Int>

    //地图缩放状态：1 区域，2 商圈，3 小区
    private lateinit var zoomStatus: MutableLiveData<Int>

    private lateinit var mapController: MutableLiveData<BaiduMap>

    private lateinit var isShowBotSheetList: MutableLiveData<Boolean>

    private lateinit var isLoadingErr: MutableLiveData<Boolean>

    private var displayWidthPixel = 0

    private var displayHeightPixel = 0

    private var secondHouseBeans: LazyPagingItems<MapSecondHouseListBean>? = null

    private var newHouseBeans: LazyPagingItems<MapNewHouseListBean>? = null

    private var rentHouseBeans: LazyPagingItems<MapRentListBean>? = null

    //区域覆盖物配置
    private var regionOverlayOptionList = mutableListOf<OverlayOptions>()

    //小区覆盖物配置
    private var plotOverlayOptionList = mutableListOf<OverlayOptions>()

    private var plotOverlayList = mutableListOf<Overlay>()

    val mapChangeListener: BaiduMap.OnMapStatusChangeListener

    //筛选商圈后选中的商圈名称集合
    var businessNameCheckedList = mutableListOf<String>()

    //地铁站点显示集合
    private var subwayStandOverlayList = mutableListOf<Overlay>()

    //选择地铁站点中心点地理坐标
    private var metroStandCheckedLatLng: LatLng? = null

    //选择地铁站点绘制的周边圆形覆盖物
    private var standNearbyCircleOverlay: Overlay? = null

    private var initRequest = false

    fun normalStyleMapStatus(mapStatus: MapStatus?) {
        if (mapStatus != null) {
            Log.i("mapZoomStatus:>>>>>>> ", "$${mapStatus.zoom}")
            val zoomNumber = mapStatus.zoom
            // Zoom bands: [10,14) is area (type 4, size 50), [14,16) is business (type 5, size
            // 50), [16,19) is plot (type 6, size 100). Outside 10–19 nothing here changes, yet the
            // query still runs with the previous type and status.
            if (zoomNumber >= 10 && zoomNumber < 14) {
                // Overlays are cleared only when the band changes. zoomStatus must already hold a
                // value, or this throws.
                if (zoomStatus.value!! != 1) {
                    cleanMapAndMarkerOptions()
                }
                jsonBean.type = 4
                jsonBean.size = 50
                zoomStatus.value = 1
            } else if (zoomNumber >= 14 && zoomNumber < 16) {
                if (zoomStatus.value!! != 2) {
                    cleanMapAndMarkerOptions()
                }
                jsonBean.type = 5
                jsonBean.size = 50
                zoomStatus.value = 2
            } else if (zoomNumber >= 16 && zoomNumber < 19) {
                if (zoomStatus.value!! != 3) {
                    cleanMapAndMarkerOptions()
                }
                jsonBean.type = 6
                jsonBean.size = 100
                zoomStatus.value = 3
            }
            // villageId survives only while the bottom sheet list is shown. areaId and businessId
            // are always dropped, so the query is bounded by the viewport.
            if ((jsonBean.villageId?.length ?: 0) > 0 && isShowBotSheetList.value == false) {
                jsonBean.villageId = null
            }
            if (jsonBean.areaId?.isNotBlank() == true) {
                jsonBean.areaId = null
            }
            if (jsonBean.businessId?.isNotBlank() == true) {
                jsonBean.businessId = null
            }
            queryMapMarkData()
        }
    }

    fun subwayStyleMapStatus(mapStatus: MapStatus?) {
        if (mapStatus !== null) {
            Log.i("mapSubwayZoomStatus:>>>>>>> ", "$${mapStatus.zoom}")
            val zoomNumber = mapStatus.zoom
            // In subway style only the plot band queries data. The lower bands only add or remove
            // overlays.
            if (zoomNumber >= 10 && zoomNumber < 14) {
                if (subwayStandOverlayList.isNotEmpty()) {
                    mapController.value?.removeOverLays(subwayStandOverlayList)
                    subwayStandOverlayList.clear()
                }
                // The circle is cleared when zooming out to the area band, so it is drawn again on
                // return to band 2.
                standNearbyCircleOverlay?.let {
                    mapController.value?.removeOverLays(mutableListOf(it))
                    standNearbyCircleOverlay = null
                }
                zoomStatus.value = 1
            } else if (zoomNumber >= 14 && zoomNumber < 16) {
                if (plotOverlayList.isNotEmpty()) {
                    mapController.value?.removeOverLays(plotOverlayList)
                    plotOverlayOptionList.clear()
                    plotOverlayList.clear()
                }
                if (metroStandCheckedLatLng !== null && standNearbyCircleOverlay == null) {
                    addNearbyCircleForMetroStand()
                }
                zoomStatus.value = 2
            } else if (zoomNumber >= 16 && zoomNumber < 19) {
                if (subwayStandOverlayList.isNotEmpty()) {
                    mapController.value?.removeOverLays(subwayStandOverlayList)
                    subwayStandOverlayList.clear()
                }
                jsonBean.type = 6
                jsonBean.size = 100
                zoomStatus.value = 3

                if ((jsonBean.villageId?.length ?: 0) > 0 && isShowBotSheetList.value == false) {
                    jsonBean.villageId = null
                }
                if (jsonBean.areaId?.isNotBlank() == true) {
                    jsonBean.areaId = null
                }
                if (jsonBean.businessId?.isNotBlank() == true) {
                    jsonBean.businessId = null
                }
                queryMapMarkData()
            }
        }

    }

    fun moveTargetLatLng(latLng: LatLng, targetZoomLevel: Int) {
        // Each level maps into its zoom band: 12, 15 and 17. Any other level gives 0f.
        val targetZoom: Float = when (targetZoomLevel) {
            1 -> 12f
            2 -> 15f
            3 -> 17f
            else -> 0f
        }
        // Example: 1080×2340 gives (540,1170). Before the display size is set, this is (0,0).
        val targetX = displayWidthPixel / 2
        val targetY = displayHeightPixel / 2


        // 百度地图独有的，确保目标点准确
        // 屏幕中目标点的坐标,地图瓦片在屏幕上要移动到那里
        val targetPoint = Point(targetX, targetY)


        // 创建状态更新对象。
        val build = MapStatus.Builder()
            .target(latLng)   // 目标位置LatLng
            .zoom(targetZoom)      // 目标缩放等级
            .targetScreen(targetPoint)   // 目标位置在移动后，应该在屏幕上的位置Point
            .build()


        // 创建状态更新对象。
        val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(build)

        /**
         * 执行移动地图的动画。
         * mapStatusUpdate 目标状态对象
         * 300 动画时长
         */
        mapController.value?.animateMapStatus(mapStatusUpdate, 300)


    }

    private fun cleanJsonBean() {
        if (isShowBotSheetList.value == true) {
            // Resetting drops bounds, type and page. villageId is kept only while the sheet list
            // is open.
            val villageId = jsonBean.villageId
            jsonBean = MapFinderJsonBean()
            jsonBean.villageId = villageId
        } else {
            jsonBean = MapFinderJsonBean()
        }
    }

    internal fun finderPhoneScreenLetTopAndBotRightLocation() {
        // The first request after initRequest is set reuses the saved first bounds instead of
        // projecting the screen. The flag is reset, so this happens only once.
        if (initRequest && firstJsonBean !== null) {
            jsonBean = firstJsonBean!!.copy()
            initRequest = false
        } else {
            // The screen corners map to lat/lon (top-left) and latEnd/lonEnd (bottom-right). If
            // there is no projection, the previous bounds stay in jsonBean.
            val leftTopLocation = Point(0, 0)  //屏幕左上坐标
            val rightBotLocation = Point(displayWidthPixel, displayHeightPixel) //屏幕右下坐标
            val pjL = mapController.value?.projection
            if (pjL !== null) {
                val letTopPoint = pjL.fromScreenLocation(leftTopLocation)
                if (letTopPoint !== null) {
                    jsonBean.lat = letTopPoint.latitude.toString()
                    jsonBean.lon = letTopPoint.longitude.toString()
                }
            }
            val pjR = mapController.value?.projection
            if (pjR !== null) {
                val rightBotPoint = pjR.fromScreenLocation(rightBotLocation)
                if (rightBotPoint !== null) {
                    jsonBean.latEnd = rightBotPoint.latitude.toString()
                    jsonBean.lonEnd = rightBotPoint.longitude.toString()
                }
            }
            // firstJsonBean is taken only once, from the first bounds ever computed.
            if (firstJsonBean === null) {
                firstJsonBean = jsonBean.copy()
            }
        }
    }

    /**
     * 筛选商圈完成后
     */
    private fun businessFitterFinish(checkedIdList: MutableList<String>) {
        if (businessNameCheckedList.isNotEmpty()) {
            businessNameCheckedList.clear()
        }
        businessNameCheckedList.addAll(checkedIdList)
        val findHouseLatLng = getFitterBusinessBean().firstOrNull {
            checkedIdList.contains(it.name) && !it.lat.isNullOrBlank() && !it.lng.isNullOrBlank()
        }?.let {
            LatLng(it.lat?.toDouble() ?: 0.0, it.lng?.toDouble() ?: 0.0)
        }
        findHouseLatLng?.let {
            moveTargetLatLng(
                latLng = it,
                targetZoomLevel = 2
            )
        }
    }


    /**
     * 改变地图状态后
     * brief 根据当前地图View窗口的范围获取楼盘数据
     */
    fun queryMapMarkData() {
        // Bounds are computed first so that the requests below carry the current viewport.
        finderPhoneScreenLetTopAndBotRightLocation()
        when (tabIndex.value) {
            0 -> {
                secondHouseBeans?.refresh()
            }
            1 -> {
                newHouseBeans?.refresh()
            }
            2 -> {
                rentHouseBeans?.refresh()
            }
        }
        when (zoomStatus.value) {
            1 -> {
                // Area markers are fetched only while the area list is empty. Business and plot
                // markers are fetched on every call.
                if (regionOverlayOptionList.isEmpty()) {
                    queryAreaHouseSource()
                }
            }
            2 -> {
                queryBusinessHouseSource()
            }
            3 -> {
                queryPlotHouseSource()
            }
        }

    }

    /**
     * 根据选中的Tab查询区域房源数据
     */
    private fun queryAreaHouseSource() {
        when (tabIndex.value!!) {
            0 -> {
                finderSecondHouseSourceData()
            }
            1 -> {
                finderNewHouseSourceData()
            }
            2 -> {
                finderRentHouseSourceData()
            }
        }
    }

    private fun finderRentHouseSourceData() {
        // The type always follows the current zoom band.
        if (zoomStatus.value == 1) {
            jsonBean.type = 4
        }
        if (zoomStatus.value == 2) {
            jsonBean.type = 5
        }
        if (zoomStatus.value == 3) {
            jsonBean.type = 6
        }
        viewModelScope.launch {
            // With no bounds at all, they are computed before the request.
            if (jsonBean.lat == null  //地图边界坐标至空判断，如果没有边界坐标依然请求数据。
                && jsonBean.latEnd == null
                && jsonBean.lon == null
                && jsonBean.lonEnd == null) {
                withContext(Dispatchers.IO) {
                    finderPhoneScreenLetTopAndBotRightLocation()
                }
            }
            // Every request starts from page 1.
            jsonBean.page = 1
            val jsBean = Gson().toJson(jsonBean)
            Log.i("RentJsonBean:", jsBean)
            val response =
                mapFinderRepository.queryRentHouse(jsBean)

            // A non-zero code sets the error text and flag. A success with empty or null data
            // changes nothing and redraws nothing.
            if (response.code == 0) {
                val data: List<MapHouseSourceBean>? = response.data
                if (data !== null && data.isNotEmpty()) {
                    // Area results replace the list. Business and plot results merge into a
                    // non-empty existing list.
                    when (zoomStatus.value!!) {
                        1 -> {
                            setMapAreaHouseBeans(data)
                        }
                        2 -> {
                            if (getMapBusinessHouseBeans().isEmpty()) {
                                setMapBusinessHouseBeans(data)
                            } else {
                                addNewBusinessMarkerForMap(data)
                            }
                        }
                        3 -> {
                            if (getMapPlotHouseBeans().isEmpty()) {
                                setMapPlotHouseBeans(data)
                            } else {
                                addNewPlotMarkerForMap(data)
                            }
                        }
                    }

                    getMapLiveData().value?.let {
                        mapUpdateHandler(it)
                    }
                }
            } else {
                setErrText(response.msg?:"")
                isLoadingErr.value = true
            }
        }
    }

    internal fun addNewBusinessMarkerForMap(beans: List<MapHouseSourceBean>) {
        val oldBeans = getMapBusinessHouseBeans().toMutableList()
        val oldBeansID = mutableListOf<String>()
        for (bean in oldBeans) {
            // A bean with a null id is recorded as an empty string.
            oldBeansID.add(bean.id ?: "")
        }
        for (bean in beans) {
            if (!oldBeansID.contains(bean.id)) {
                oldBeans.add(bean)
            } else {
                for (it in oldBeans) {
                    // Only the first old bean with the same id and a non-null count is updated.
                    // Old beans whose count is null keep it.
                    if (it.id.equals(bean.id, false) && it.count != null) {
                        if (it.count != bean.count) {
                            it.count = bean.count
                            break
                        }
                    }
                }
            }
        }
        setMapBusinessHouseBeans(oldBeans.toList())
    }

    /**
     * 合并小区房源标记，超过200个时移除最早的100个。
     */
    internal fun addNewPlotMarkerForMap(beans: List<MapHouseSourceBean>) {
        // This copies only the list. The bean objects stay shared with the stored list.
        val oldBeans = getMapPlotHouseBeans().toMutableList()
        val oldBeansID = mutableListOf<String>()
        for (bean in oldBeans) {
            oldBeansID.add(bean.id ?: "")
        }
        for (bean in beans) {
            // Plot beans already known by id are left untouched here. Unlike the business merge,
            // their counts are never refreshed.
            if (!oldBeansID.contains(bean.id)) {
                oldBeans.add(bean)
            }
        }
        if (oldBeans.size > 200) {
            // With new beans appended at the end, the first 100 entries are the oldest. Example:
            // 180 kept plus 40 new gives 220, which drops to 120.
            oldBeans.removeAll(oldBeans.subList(0, 100))
        }
        setMapPlotHouseBeans(oldBeans)
    }

}
