package com.dt.dthouse_app.viewModel

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.compose.LazyPagingItems
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.busline.BusLineSearch
import com.baidu.mapapi.search.busline.BusLineSearchOption
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.district.DistrictResult
import com.baidu.mapapi.search.district.DistrictSearch
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.dt.dthouse_app.bean.mapFinder.MapBusinessRegionBean
import com.dt.dthouse_app.bean.mapFinder.MapLinesBean
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.bean.mapFinder.MapPlotDetailedBean
import com.dt.dthouse_app.bean.mapFinder.MapRegionBean
import com.dt.dthouse_app.bean.mapFinder.MapRegionPlotBean
import com.dt.dthouse_app.bean.mapFinder.MapRentListBean
import com.dt.dthouse_app.bean.mapFinder.MapSecondHouseListBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository
import com.dt.dthouse_app.thr.baidu.BusLineOverlay
import com.google.gson.internal.LinkedTreeMap
import javax.inject.Inject

/**
 * Holds the map finder screen state: map and overlay handles, filter selections, and search and
 * location callbacks. LiveData and Compose state fields drive the UI; the plain lists do not.
 */
class MapFinderViewModel @Inject constructor() : ViewModel() {

    /**
     * Field-injected after construction, so reading it inside the constructor or an init block
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mapFinderRepository: MapFinderRepository

    var areaIdByFitter: String? = null
    var areaTargetLatLng: LatLng? = null
    var circleOverlay: Overlay? = null
    /**
     * Both stay 0 until the screen size is assigned, so any size math before that sees zero.
     */
    var displayHeightPixel = 0
    var displayWidthPixel = 0
    var firstJsonBean: MapFinderJsonBean? = null
    var standNearbyCircleOverlay: Overlay? = null

    /** 当前选中的地铁线路序号及其覆盖物 */
    var subwayLineCheckedIndex = 0
    /**
     * Replaced on each successful line search; the previous one is removed from the map first.
     */
    var subwayLineOverlay: BusLineOverlay? = null

    //新房、租房、二手房分页数据
    private var newHouseBeans: LazyPagingItems<MapNewHouseListBean>? = null
    private var rentHouseBeans: LazyPagingItems<MapRentListBean>? = null
    private var secondHouseBeans: LazyPagingItems<MapSecondHouseListBean>? = null

    private var metroStandCheckedLatLng: LatLng? = null

    /** 是否有定位权限 */
    private var isHaveLocationPermission = false

    /** 用户的位置  */
    var userPhoneLat = 0.0
    /**
     * Both coordinates stay 0.0 until locationListener receives a fix.
     */
    var userPhoneLng = 0.0

    /** 房源类型标签，有顺序   */
    private val houseTypeList = mutableListOf("二手房", "新房", "租房")

    private val areaTypeFitterList = listOf("区域", "地铁", "附近")
    /**
     * Index 0 means no radius limit; index n is labeled n km, for n from 1 to 5.
     */
    private val nearbyFitterList = listOf("不限", "1km", "2km", "3km", "4km", "5km")

    /** 过滤条件显示的标签字符 ,默认是 区域 */
    var areaSubwayNearbyCheckedStr = MutableLiveData("区域")
    val interactionSource = MutableLiveData(MutableInteractionSource())

    var fitterAreaLabelStr = MutableLiveData("区域")
    var fitterPriceLabelStr = MutableLiveData("价格")
    var fitterRentLabelStr = MutableLiveData("租金")
    var fitterRoomLabelStr = MutableLiveData("房型")
    var fitterMoreLabelStr = MutableLiveData("更多")
    var moreFitterButtonWidth = 0.dp

    /** tab的index */
    var tabIndex = MutableLiveData(0)

    /** 地图View  */
    var mapLiveData = MutableLiveData<MapView>()

    /** 地图控制器  */
    var mapController = MutableLiveData<BaiduMap>()

    /**
     * 显示\隐藏底部弹窗-列表
     */
    var isShowBotSheetList = MutableLiveData(false)

    /**
     * 判断是否是地图加载失败
     */
    var isLoadingErr = MutableLiveData(false)
    var errText = ""

    /** 是否是 最初执行页面加载 */
    var initRequest = false

    /** 同步地图的新房，二手房，租房的可显示条目数， 默认是0*/
    var secondHouseVisibleCount = MutableLiveData(0)
    var newHouseVisibleCount = MutableLiveData(0)
    var rentHouseVisibleCount = MutableLiveData(0)

    /**小区详情数据*/
    var plotDetailedBean = MutableLiveData<MapPlotDetailedBean>()

    /** 是否选中小区 */
    var isPlotChecked by mutableStateOf(false)
    var isShowNewHousePlot by mutableStateOf(false)

    /**
     * These lists are replaced wholesale; mutating a held list in place would not notify Compose.
     */
    var mapAreaHouseBeans by mutableStateOf(listOf<MapRegionBean>())
    var mapBusinessHouseBeans by mutableStateOf(listOf<MapBusinessRegionBean>())
    var mapPlotHouseBeans by mutableStateOf(listOf<MapRegionPlotBean>())
    var fitterAreaBeans by mutableStateOf(listOf<LinkedTreeMap<String, String>>())
    var fitterBusinessBean by mutableStateOf(listOf<LinkedTreeMap<String, String>>())

    /** 地铁筛选的--地铁 */
    var fitterSubwayLineBeans by mutableStateOf(listOf<LinkedTreeMap<String, String>>())

    /** 地铁筛选的--地铁下面的站点*/
    var fitterLineStandBeans by
        mutableStateOf(listOf<LinkedTreeMap<String, LinkedTreeMap<String, String>>>())

    /** 获取到的城市名 */
    var defCityName = ""

    /** 地图初始定位的经纬度 */
    var cityLat = ""
    var cityLng = ""

    private var userId = ""
    var flutterDataParamsJsonStr = ""

    var jsonBean = MapFinderJsonBean()

    /** 当前地图的缩放等级 */
    var zoomStatus = MutableLiveData(0)
    var regionOverlayOptionList = mutableListOf<OverlayOptions>()
    var regionOverlayList = mutableListOf<Overlay>()

    var districtOverlayOptionList = mutableListOf<OverlayOptions>()
    var districtOverlayList = mutableListOf<Overlay>()
    var plotOverlayOptionList = mutableListOf<OverlayOptions>()
    var plotOverlayList = mutableListOf<Overlay>()

    /** 用于显示二手房单价 */
    var plotSecondAvgPrice = MutableLiveData("")
    var plotSubStr = MutableLiveData("")

    /** 展示区域筛选弹窗  */
    var isShowAreaDialog = MutableLiveData(false)

    /** 展示二手房或新房的售价筛选弹窗 **/
    var isShowSalePriceDialog = MutableLiveData(false)

    /** 展示租房租金筛选弹窗 **/
    var isShowRentPriceDialog = MutableLiveData(false)

    /** 展开房型筛选弹窗 **/
    var isShowRoomTypeDialog = MutableLiveData(false)

    /** 展开更多筛选弹窗 **/
    var isShowMoreDialog = MutableLiveData(false)

    /** 附近筛选的半径 */
    var fitterRadius = MutableLiveData<Int>(0)


    /** ------------区域筛选条件----------- 以下 */
    var areaFitterCheckedIndex by mutableStateOf(0)

    var businessFitterCheckedValues by mutableStateOf(listOf<String>())
    var subwayFitterCheckedIndex by mutableStateOf(0)
    var nearbyFitterCheckedIndex by mutableStateOf(0)

    /** ------------价格筛选条件----------- 以下 ------二手房*/
    var inputMin by mutableStateOf("")
    var inputMax by mutableStateOf("")
    /** 二手房价格弹窗 -多选价格*/
    var secondPriceFitterIdxs by mutableStateOf(listOf<Int>())

    /** ------------新房价格筛选条件----------- 以下 ------新房*/
    /** 新房价格弹窗 -总价选中状态，true是选中总价，false是均价*/
    var newHousePriceTotalChecked by mutableStateOf(true)

    /** 新房价格弹窗-总价项的 选中值*/
    var newHousePriceTotalIndex by mutableStateOf(-1)

    /** 新房价格弹窗-均价项的 选中值*/
    var newHousePriceAveIndex by mutableStateOf(-1)

    /** ------------租房筛选条件----------- 以下 ------租房*/
    /** 租房租金弹窗各项的 选中状态，默认都是0*/
    var rentPriceFilterIndexs by mutableStateOf(listOf(0, 0, 0, 0, 0, 0, 0))

    /** ------------房型筛选条件----------- 以下 */
    var roomFitterValues by mutableStateOf(listOf<String>())

    /** ------------更多筛选条件----------- 以下 */

    var sizeMoreFitterKeys by mutableStateOf(listOf<String>())
    /**
     * Only the Keys lists are Compose state, and they recompose only when reassigned; the Values
     * lists are plain mutable lists, so changing them triggers no recomposition.
     */
    val sizeMoreFitterValues = mutableListOf<String>()

    var newHouseTypeFitterKeys by mutableStateOf(listOf<String>())
    val newHouseTypeValues = mutableListOf<String>()

    var sellStatusFitterKeys by mutableStateOf(listOf<String>())
    val sellStatusValues = mutableListOf<String>()

    var furnishFitterKeys by mutableStateOf(listOf<String>())
    val furnishFitterValues = mutableListOf<String>()

    var furnishRentFitterKeys by mutableStateOf(listOf<String>())
    val furnishRentValues = mutableListOf<String>()

    var openFitterKeys by mutableStateOf(listOf<String>())
    val openFitterValues = mutableListOf<String>()

    var ageFitterKeys by mutableStateOf(listOf<String>())
    val ageFitterValues = mutableListOf<String>()

    var directionFitterKeys by mutableStateOf(listOf<String>())
    val directionFitterValues = mutableListOf<String>()

    var elevatorFitterKeys by mutableStateOf(listOf<String>())
    val elevatorFitterValues = mutableListOf<String>()

    var structFitterKeys by mutableStateOf(listOf<String>())
    val structFitterValues = mutableListOf<String>()

    var payFitterKeys by mutableStateOf(listOf<String>())
    val payFitterValues = mutableListOf<String>()

    var floorFitterKeys by mutableStateOf(listOf<String>())
    val floorFitterValues = mutableListOf<String>()

    /** 点击马克跳转详情的新房数据 */
    var newHouseDetailedBean = MutableLiveData<MapNewHouseListBean>()
    /** subwayStandCheckedMap 如果为空 则是页面初始化/重置时，则使用此，  否则使用 地铁选中的经纬度*/
    var subwayStandCheckedMap by mutableStateOf(mapOf<String, List<String>>())

    var plotCheckedId = ""

    var rememberModalBottomSheetState: ModalBottomSheetState? = null

    /** 地图状态的监听，不管是移动和缩放 */
    val mapChangeListener =
        object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(p0: MapStatus?) {

            }

            override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {
            }

            override fun onMapStatusChange(p0: MapStatus?) {

            }

            // The start and in-progress callbacks are left empty so the map is refreshed once,
            // when a move or zoom settles, rather than on every frame.
            override fun onMapStatusChangeFinish(p0: MapStatus?) {
                /** 如果 地铁筛选是选了站点  */
                if (subwayStandCheckedMap.isEmpty()) {
                    // An empty station map means no station is selected (initial or reset state),
                    // so the normal layout is used; otherwise the subway layout keyed to the
                    // selected stations takes over.
                    normalStyleMapStatus(p0)
                } else
                    subwayStyleMapStatus(p0)

            }

        }

    /** 选中的商圈名称 */
    var businessNameCheckedList = mutableListOf<String>()
    private val districtSearch = DistrictSearch.newInstance()
    private val districtSearchListener =
        object : OnGetDistricSearchResultListener {
            override fun onGetDistrictResult(p0: DistrictResult?) {
                if (p0 != null && p0.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (p0.error == SearchResult.ERRORNO.NO_ERROR) {
                        val districtList = p0.polylines
                        // Without boundary polylines the callback returns and nothing is drawn.
                        if (districtList == null) {
                            return
                        }
                        drawableRegionDistrictBoundsForMap(districtList)
                    }
                }
            }
        }

    var locationClient: LocationClient? = null
    private val locationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            userPhoneLat = location.latitude
            userPhoneLng = location.longitude
            // The client is stopped after the first fix, so the user position is read once and not
            // tracked.
            locationClient?.stop()
        }
    }


    /** 地铁算法 state集 */
    //地铁绘制的覆盖物
    private var subwayStandOverlayList = mutableListOf<Overlay>()
    private var startEndOverlayList = mutableListOf<Overlay>()
    private var subwayStandOptionList = mutableListOf<OverlayOptions>()

    /** 获取到的所有站点集合*/
    private var standLocationList by mutableStateOf(listOf<MapLinesBean>())

    private val poiSearch: PoiSearch = PoiSearch.newInstance()
    val busLineSearch: BusLineSearch = BusLineSearch.newInstance()

    private var citySearchKeyword = ""
    private var searchListener = object : OnGetPoiSearchResultListener {
        override fun onGetPoiDetailResult(poiDetailSearchResult: PoiDetailSearchResult) {

        }

        override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult) {

        }

        // Picks the uid of the first POI tagged as a metro line and starts a bus line search with
        // it.
        override fun onGetPoiResult(p0: PoiResult?) {
            p0 ?: return
            val allPoi = p0.allPoi ?: return
            var uid = ""
            for (poiInfo in allPoi) {
                if (poiInfo.poiDetailInfo.tag != "地铁线路") continue
                // For this keyword, a metro-line POI only counts if its name also contains it;
                // otherwise the first metro-line POI wins.
                if (citySearchKeyword.contains("五根松")) {
                    if (poiInfo.name.contains("五根松")) {
                        uid = poiInfo.uid
                        break
                    }
                } else {
                    uid = poiInfo.uid
                    break
                }
            }
            // The line search is scoped to defCityName, so that name must be set before a POI
            // search completes.
            val busLineSearchOption = BusLineSearchOption().city(defCityName).uid(uid)
            // Cleared before the search so a later POI result is not filtered by a stale keyword.
            citySearchKeyword = ""
            busLineSearch.searchBusLine(busLineSearchOption)
        }

        override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult) {

        }
    }
    /**
     * On a null or failed result the current line overlay is left untouched.
     */
    private var busLineSearchListener = OnGetBusLineSearchResultListener { p0 ->
        if (p0 == null || SearchResult.ERRORNO.NO_ERROR != p0.error) {
            return@OnGetBusLineSearchResultListener
        }
        // The old overlay is removed first so at most one subway line is drawn at a time.
        subwayLineOverlay?.removeFromMap()
        subwayLineOverlay = BusLineOverlay(mapController.value)
        subwayLineOverlay?.setData(p0)
        // A new line always starts from the first entry.
        subwayLineCheckedIndex = 0
        subwayLineOverlay?.addToMap()
        // Zooming needs the overlay's items, so it must follow addToMap.
        subwayLineOverlay?.zoomToStops()
    }

}
