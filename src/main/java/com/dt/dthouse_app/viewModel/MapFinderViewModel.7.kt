package com.dt.dthouse_app.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.PolygonOptions
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.district.DistrictResult
import com.baidu.mapapi.search.district.DistrictSearch
import com.baidu.mapapi.search.district.DistrictSearchOption
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener
import com.baidu.mapapi.utils.CoordinateConverter
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.constant.DataConstant
import kotlinx.coroutines.launch
import unnamed.MapFinderJsonBeanPrice
import kotlin.math.ceil

// This file shows part of the class MapFinderViewModel. This part holds the dialog
// toggles, the district and location search setup, the nearby circle and overlay
// handling, and the submit handlers for the area and price filters.
// The following members are declared in other parts and used here:
//   var mapBusinessHouseBeans: List<MapHouseSourceBean>
//   var mapPlotHouseBeans: List<MapHouseSourceBean>
//   val fitterAreaBeans: List<AreaAndBusinessBean>
//   val areaFitterCheckedIndex: Int
//   val businessFitterCheckedValues: List<String>
//   fun setSubwayFitterCheckedIndex(i: Int)
//   val inputMin: String
//   val inputMax: String
//   val secondPriceFitterIdxs: List<Int>
//   var subwayStandCheckedMap: Map<String, List<String>>
//   fun queryDistrictBoundLocations()
//   fun moveTargetLatLng(latLng: LatLng, targetZoomLevel: Int)
//   fun fitterFinishToRequestData()
//   var standLocationList: List<SubwayLineStandBean>
//   fun createSubwayOverlayForMap()
//   fun cleanMapAndMarkerOptions()
class MapFinderViewModel : ViewModel() {
    // 用户点击的区域 经纬度值
    var areaTargetLatLng: LatLng? = null

    // 附近 半径圆覆盖物
    private var circleOverlay: Overlay? = null

    private var locationClient: LocationClient? = null

    // -------以下为控制地图的参数---------
    private var areaSubwayNearbyCheckedStr = MutableLiveData("区域")
    private var fitterPriceLabelStr = MutableLiveData("价格")
    // 地图控制者
    private lateinit var mapController: MutableLiveData<BaiduMap>

    private lateinit var isLoadingErr: MutableLiveData<Boolean>
    lateinit var errText: String

    // 默认城市名
    var defCityName: String? = null

    // 各种筛选的JsonBean 值
    private lateinit var jsonBean: MapFinderJsonBean

    // 选区域
    private lateinit var isShowAreaDialog: MutableLiveData<Boolean>

    // 买
    private lateinit var isShowSalePriceDialog: MutableLiveData<Boolean>

    // 租
    private lateinit var isShowRentPriceDialog: MutableLiveData<Boolean>

    // 室
    private lateinit var isShowRoomTypeDialog: MutableLiveData<Boolean>

    // 更多
    private lateinit var isShowMoreDialog: MutableLiveData<Boolean>

    // 附近
    private lateinit var fitterRadius: MutableLiveData<Int>
    /**
     * These stay 0.0 until the first fix arrives, so "附近" centres on 0,0 before then.
     */
    private var userPhoneLat = 0.0
    private var userPhoneLng = 0.0


    /*
    * 设置显示哪个dialog
    * 1：区域
    * 2：买
    * 3：租
    * 4：室
    * 5：更多
    * 其他：不显示*/
    fun setShowWhichDialog(dialogIndex: Int) {
        // At most one dialog flag is true afterwards. The chosen one toggles and the others close.
        // Every flag must already hold a non-null value.
        when (dialogIndex) {
            1 -> {
                isShowAreaDialog.value = !isShowAreaDialog.value!!
                isShowSalePriceDialog.value = false
                isShowRentPriceDialog.value = false
                isShowRoomTypeDialog.value = false
                isShowMoreDialog.value = false
            }

            2 -> {
                isShowSalePriceDialog.value = !isShowSalePriceDialog.value!!
                isShowAreaDialog.value = false
                isShowRentPriceDialog.value = false
                isShowRoomTypeDialog.value = false
                isShowMoreDialog.value = false
            }

            3 -> {
                isShowRentPriceDialog.value = !isShowRentPriceDialog.value!!
                isShowAreaDialog.value = false
                isShowSalePriceDialog.value = false
                isShowRoomTypeDialog.value = false
                isShowMoreDialog.value = false
            }

            4 -> {
                isShowRoomTypeDialog.value = !isShowRoomTypeDialog.value!!
                isShowAreaDialog.value = false
                isShowSalePriceDialog.value = false
                isShowRentPriceDialog.value = false
                isShowMoreDialog.value = false
            }

            5 -> {
                isShowMoreDialog.value = !isShowMoreDialog.value!!
                isShowAreaDialog.value = false
                isShowSalePriceDialog.value = false
                isShowRentPriceDialog.value = false
                isShowRoomTypeDialog.value = false
            }

            else -> {
                isShowAreaDialog.value = false
                isShowSalePriceDialog.value = false
                isShowRentPriceDialog.value = false
                isShowRoomTypeDialog.value = false
                isShowMoreDialog.value = false
            }
        }
    }


    val districtSearch: DistrictSearch = DistrictSearch.newInstance()

    private val districtSearchListener = object : OnGetDistricSearchResultListener {

        // 行政结果
        override fun onGetDistrictResult(result: DistrictResult?) {
            try {
                // A null result throws here and is reported through the same error flag and text
                // as an empty district.
                if (result!!.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (result.polylines != null) {
                        // 画 行政覆盖物
                        drawableRegionDistrictBoundsForMap(result.polylines!!)
                        Log.i("controllerList-------", "result.polylines!!   =" + result.error)
                    }

                }

            } catch (e: Exception) {
                isLoadingErr.value = true
                errText = "行政区域为空"
            }
        }

        override fun onGetSubDistrictResult(districtResult: DistrictResult?) {
        }

    }

    private val locationListener = object : BDAbstractLocationListener() {

        override fun onReceiveLocation(location: BDLocation?) {
            // A null location leaves the last known coordinates unchanged.
            location?.let {
                userPhoneLat = it.latitude
                userPhoneLng = it.longitude
            }
        }
    }

    // 地铁
    private lateinit var subwayStandOverlayList: MutableList<Overlay>
    private lateinit var subwayStandOptionList: MutableList<OverlayOptions>

    private var citySearchKeyword = ""


    private var subwayLineCheckedIndex = 0


    /**
     * Must run before any searchDistrict call, or results are not delivered to the listener.
     */
    fun initDistrictSearch() {
        districtSearch.setOnDistrictSearchListener(districtSearchListener)
    }

    // 画区域
    private fun drawableRegionDistrictBoundsForMap(polyLines: List<List<LatLng>>) {
        val latLngBuilder: LatLngBounds.Builder = LatLngBounds.Builder()

        // viewModelScope runs on the main thread, so map calls here happen on the UI thread.
        // Exceptions in this block are not caught by the try in the result listener.
        viewModelScope.launch {
            val polyLineList = mutableListOf<LatLng>()
            // 获取区域 最后一个
            for (controller in polyLines.last()) {
                // Camera bounds are built from the raw points. Only the drawn polygon uses the
                // converted coordinates.
                latLngBuilder.include(controller)
                // 逆经纬度校正
                val transformCoordinate = CoordinateConverter()
                    .from(CoordinateConverter.CoordType.COMMON)
                    .coord(LatLng(controller.latitude, controller.longitude))
                    .convert()
                polyLineList.add(transformCoordinate)
            }
            // The fill alpha is 0, so only the 3px outline is visible.
            val ooPolyGon = PolygonOptions().points(polyLineList)
                .stroke(Stroke(3, 0xAA00FF00.toInt()))
                .fillColor(0x00FF0000)

            mapController.value!!.addOverlay(ooPolyGon)
            // The bounds are fitted into a 1000 by 500 area.
            mapController.value!!.setMapStatus(
                MapStatusUpdateFactory.newLatLngBounds(
                    latLngBuilder.build(),
                    1000,
                    500
                )
            )
        }
    }

    /**
     * The "市" and "区" suffixes are added here, so callers pass bare names. cityName defaults to
     * defCityName as it is when called.
     */
    private fun beginDistrictSearch(
        areaName: String?,
        targetLatLng: LatLng?,
        cityName: String? = defCityName
    ) {
        if (areaName != null) {
            val districtSearchOption = DistrictSearchOption()
                .cityName("${cityName}市")
                .districtName("${areaName}区")
            // The target is stored before the search starts, so it is set by the time the async
            // result arrives.
            this.areaTargetLatLng = targetLatLng
            districtSearch.searchDistrict(districtSearchOption)
        } else {
            isLoadingErr.value = true
            errText = "行政区域为空"
        }

    }

    fun initLocationOption() {
        val option = LocationClientOption()
        // Every client call is skipped while locationClient is null. The listener is registered
        // before start so no fix is missed.
        locationClient?.registerLocationListener(locationListener)
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll matches the map's coordinate type, so user coordinates are used on the map
        // without conversion.
        option.setCoorType("bd09ll")
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setOpenGps(true);
        option.setIsNeedAltitude(false);
        option.setOpenAutoNotifyMode();
        option.setOpenAutoNotifyMode(3000, 1, 1);
        locationClient?.setLocOption(option);
        locationClient?.start()
    }

    /*
    * 以手机定位为圆心  半径根据fitterRadius决定 画圆*/
    private fun addNearbyRadiusCircleToMap() {
        // phone 获取到手机的 经纬度
        // 也就是我们选择附近时的 位置
        val lng = LatLng(userPhoneLat, userPhoneLng)
        val option = CircleOptions()
            .center(lng)
            .radius(fitterRadius.value!! * 1000)
            .fillColor(0x1AFF5400) // 半透明填充
            .stroke(Stroke(1, 0x55FF5400))

        val addCircleOverlay = mapController.value?.addOverlay(option)
        //添加圆圈
        if (addCircleOverlay != null) {
            // A null overlay keeps the previous circleOverlay reference.
            circleOverlay = addCircleOverlay
        }
    }

    // 筛选条件过多时 按memberCount个一组分组
    fun handleListByFourElement(
        sourceMap: Map<String, String>,
        memberCount: Int = 4
    ): List<List<Pair<String, String>>> {
        // Group count always divides by 4, whatever memberCount is. With the default of 4, ten
        // entries give ceil(2.5) = 3 groups: [0,4), [4,8) and [8,10). An empty map gives an empty
        // list.
        val arrayCount = ceil(sourceMap.size / 4.0).toInt()
        val targetList = mutableListOf<List<Pair<String, String>>>()
        val elementList = sourceMap.toList()
        for (index in 0 until arrayCount) {
            // A group is cut at the list end when fewer than memberCount entries remain. With
            // eight entries the last full group also falls to this branch and still gets indices 4
            // to 8.
            if ((index + 1) * memberCount < elementList.size) {
                targetList.add(
                    elementList.subList(
                        index * memberCount,
                        (index + 1) * memberCount
                    )
                )
            } else {
                targetList.add(
                    elementList.subList(
                        index * memberCount,
                        elementList.size
                    )
                )
            }
        }
        return targetList
    }

    fun areaAndBusinessClickSubmitButton() {
        // The map is cleared first for every mode. Unknown mode strings and failed checks leave it
        // empty.
        mapController.value?.clear()
        cleanMapAndMarkerOptions()

        when (areaSubwayNearbyCheckedStr.value!!) {
            "区域" -> {
                val position = fitterAreaBeans[areaFitterCheckedIndex]
                // Blank district coordinates skip both the camera move and the subway reset.
                if (!position.lat.isNullOrBlank() && !position.lng.isNullOrBlank()) {
                    val districtLatLng = LatLng(position.lat!!.toDouble(), position.lng!!.toDouble())
                    when {
                        // 判断有几个商圈 点
                        businessFitterCheckedValues.isNotEmpty() -> {
                            // Several businesses zoom to the district centre. A single one zooms
                            // in further on its own point.
                            if (businessFitterCheckedValues.size > 1) {
                                // 点击搜索 标记
                                moveTargetLatLng(districtLatLng, 2)
                            } else {
                                val children = position.children
                                if (children != null) {
                                    for (businessItem in children) {
                                        when {
                                            // "不限" means no business limit, so the district centre
                                            // is used.
                                            businessFitterCheckedValues.first() == "不限" -> {
                                                moveTargetLatLng(
                                                    LatLng(
                                                        position.lat!!.toDouble(),
                                                        position.lng!!.toDouble()
                                                    ), 2
                                                )
                                                break
                                            }
                                            // 当筛选项=businessName时 定位在地图上面
                                            businessItem.name == businessFitterCheckedValues.first() -> {
                                                val districtLatLng = LatLng(
                                                    businessItem.lat!!.toDouble(),
                                                    businessItem.lng!!.toDouble()
                                                )
                                                Log.i(
                                                    "districtLatLng-------",
                                                    "lat:${districtLatLng.latitude}    lng:${districtLatLng.longitude}"
                                                )
                                                moveTargetLatLng(districtLatLng, 3)
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    standLocationList.toMutableList().clear()
                    // Choosing an area drops all subway selection state before the district bounds
                    // are queried.
                    standLocationList = listOf()
                    subwayStandOptionList.clear()
                    subwayStandOverlayList.clear()
                    citySearchKeyword = ""
                    setSubwayFitterCheckedIndex(0)
                    subwayLineCheckedIndex = 0
                    subwayStandCheckedMap = mapOf()
                    queryDistrictBoundLocations()
                }
            }
            "地铁" -> {
                if (subwayStandCheckedMap.isNotEmpty()) {
                    createSubwayOverlayForMap()
                }
            }
            "附近" -> {
                // A zero radius draws nothing on the cleared map.
                if (fitterRadius.value!! > 0) {
                    moveTargetLatLng(LatLng(userPhoneLat, userPhoneLng), 3)
                    subwayStandCheckedMap = mapOf()
                    // "附近" replaces any subway filter.
                    jsonBean.subways = ""
                    addNearbyRadiusCircleToMap()
                }
            }
        }
    }

    fun secondHousePriceClickSubmitButton() {
        // An empty index list means the typed range is used instead of preset ranges.
        if (secondPriceFitterIdxs.isEmpty()) {
            if (this.inputMin.isNotEmpty() && this.inputMax.isNotEmpty()) {
                // Both inputs must parse as whole numbers here. If min exceeds max, no range is
                // set, but the label still shows both values.
                if (this.inputMin.toInt() <= this.inputMax.toInt()) {
                    val targetBean = MapFinderJsonBeanPrice()
                    targetBean.startPriceD = this.inputMin.toDouble()
                    targetBean.endPriceD = this.inputMax.toDouble()
                    jsonBean.priceDtoListD = mutableListOf(targetBean).toList()
                }
                fitterPriceLabelStr.value = "${this.inputMin}-${this.inputMax}万"
            } else if (this.inputMin.isEmpty()) { // 最小值为空 则为 MAX以下
                val targetBean = MapFinderJsonBeanPrice()
                targetBean.endPriceD = this.inputMax.toDouble()
                jsonBean.priceDtoListD = mutableListOf(targetBean).toList()
            } else if (this.inputMax.isEmpty()) { // 最大值为空 则为 MIN以上
                val targetBean = MapFinderJsonBeanPrice()
                targetBean.startPriceD = this.inputMin.toDouble()
                jsonBean.priceDtoListD = mutableListOf(targetBean).toList()
            }
        } else {
            jsonBean.priceDtoListD.toMutableList().clear()
            jsonBean.priceDtoListD = listOf()
            // index is the position in the selection list and is used to pick the preset text. i
            // is the selected value, and only 1 is handled.
            secondPriceFitterIdxs.forEachIndexed { index, i ->
                when (i) {
                    1 -> {
                        val chooseValues = DataConstant.secondTotalPriceFitterMap.values.toList()
                        val selectText = chooseValues[index]

                        // The preset text is split at "-", e.g. "100-200" gives 100.0 to 200.0.
                        val startPrice = selectText.split("-")[0]
                        val endPrice = selectText.split("-")[1]
                        val differPrice = MapFinderJsonBeanPrice()
                        differPrice.startPriceD = startPrice.toDouble()
                        differPrice.endPriceD = endPrice.toDouble()
                        // Each match replaces the list, so only the last handled selection
                        // remains.
                        jsonBean.priceDtoListD = mutableListOf(differPrice).toList()
                    }
                }
            }
        }

        mapBusinessHouseBeans.toMutableList().clear()
        // Old results are emptied so houses from before the filter are not shown while loading.
        mapBusinessHouseBeans = listOf()

        mapPlotHouseBeans.toMutableList().clear()
        mapPlotHouseBeans = listOf()

        // Must come after jsonBean is updated, since the request reads the new filters.
        fitterFinishToRequestData() // 筛选完毕 请求数据
    }
}
