/*
 * Drives a map-based house finder for three listing tabs, indexed 0, 1 and 2 in houseTypeList
 * order, and holds the filter state, the map overlays and one shared request bean, jsonBean. When
 * a map gesture finishes, the zoom is mapped to level 1, 2 or 3 and to request type 4, 5 or 6.
 * queryMapMarkData then writes the visible bounds into jsonBean, refreshes the tab's paged list
 * and fetches marker data into Compose state lists, which mapUpdateHandler draws. Filter submits
 * write into jsonBean, drop the old markers and overlays, and query again. initDistrictSearch,
 * initPoiSearch and a map controller must be in place before the searches and drawing that use
 * them.
 */
package com.dt.dthouse_app.viewModel

import android.graphics.Point
import android.util.Log
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.PolygonOptions
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.busline.BusLineResult
import com.baidu.mapapi.search.busline.BusLineSearch
import com.baidu.mapapi.search.busline.BusLineSearchOption
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.district.DistrictResult
import com.baidu.mapapi.search.district.DistrictSearch
import com.baidu.mapapi.search.district.DistrictSearchOption
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.utils.GsonFactory
import com.baidu.mapapi.utils.CoordinateConverter
import com.dt.dthouse_app.R
import com.dt.dthouse_app.bean.mapFinder.AreaAndBusinessBean
import com.dt.dthouse_app.bean.mapFinder.BusinessRoomBean
import com.dt.dthouse_app.bean.mapFinder.MapHouseSourceBean
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.bean.mapFinder.MapPlotDetailedBean
import com.dt.dthouse_app.bean.mapFinder.MapRentListBean
import com.dt.dthouse_app.bean.mapFinder.MapSecondHouseListBean
import com.dt.dthouse_app.bean.mapFinder.RegionBoundBean
import com.dt.dthouse_app.bean.mapFinder.SubwayLineBean
import com.dt.dthouse_app.bean.mapFinder.SubwayLineStandBean
import com.dt.dthouse_app.bean.requestJson.DistrictBoundJsonBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBeanPrice
import com.dt.dthouse_app.components.map.areaMapMarkerForOverlayList
import com.dt.dthouse_app.components.map.businessMarkerForOverlayList
import com.dt.dthouse_app.components.map.createMarkerForMetroStand
import com.dt.dthouse_app.components.map.plotMarkerForOverlayList
import com.dt.dthouse_app.constant.DataConstant
import com.dt.dthouse_app.paging.MapFinderNewHousePagingSource
import com.dt.dthouse_app.paging.MapFinderRentPagingSource
import com.dt.dthouse_app.paging.MapFinderSecondHousePagingSource
import com.dt.dthouse_app.paging.NewHouseForPlotPagingSource
import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository
import com.dt.dthouse_app.thr.baidu.BusLineOverlay
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.utils.AppUtils
import com.dt.dthouse_app.utils.DisplayUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.stream.Collectors
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor takes no arguments and the repository arrives by field injection after
 * construction; no property initializer below touches it, so that order holds.
 */
@HiltViewModel
class MapFinderViewModel @Inject constructor() : ViewModel() {

    /**
     * Every network query and every paging source created here goes through this repository.
     */
    @Inject
    lateinit var mapFinderRepository: MapFinderRepository

    /**
     * 筛选项参数
     */
    var areaIdByFitter: String? = null
    // 用户点击的区域 经纬度值
    var areaTargetLatLng: LatLng? = null
    // 附近 半径圆覆盖物
    //地址定位圆形
    var circleOverlay: Overlay? = null
    /**
     * Screen height in pixels; with the width below it forms the bottom-right screen point
     * projected to map coordinates, and half of each gives the screen centre used for map moves.
     * While both are 0, the bottom-right point equals the top-left one, so the computed bounds
     * shrink to a single point.
     */
    var displayHeightPixel = 0
    /**
     * Screen width in pixels, paired with displayHeightPixel.
     */
    var displayWidthPixel = 0
    //是否是首次加载的地图
    var firstJsonBean: MapFinderJsonBean? = null
    //选择地铁站点绘制的周边圆形覆盖物
    var standNearbyCircleOverlay: Overlay? = null

    /** 当前选中的地铁线路序号及其覆盖物 */
    //地铁线路的选项
    var subwayLineCheckedIndex = 0
    /**
     * Made on the first successful line search and kept; each later result replaces its content.
     */
    var subwayLineOverlay: BusLineOverlay? = null

    //新房、租房、二手房分页数据
    //新房
    var newHouseBeans: LazyPagingItems<MapNewHouseListBean>? = null
    //租房
    var rentHouseBeans: LazyPagingItems<MapRentListBean>? = null
    //二手房
    var secondHouseBeans: LazyPagingItems<MapSecondHouseListBean>? = null

    //选择地铁站点中心点地理坐标
    var metroStandCheckedLatLng: LatLng? = null

    /** 是否有定位权限 */
    //是否获取了定位权限：
    var isHaveLocationPermission = false

    /** 用户的位置  */
    var userPhoneLat = 0.0
    /**
     * Set together with userPhoneLat by locationListener from a single fix. Both stay 0.0 until a
     * fix arrives, and they centre the nearby circle and the nearby map move.
     */
    var userPhoneLng = 0.0

    /** 房源类型标签，有顺序   */
    //显示类型 {"二手房":0，"新房":1，"租房":2}
    val houseTypeList = mutableListOf("二手房", "新房", "租房")

    //区域附近地铁（板块）
    val areaTypeFitterList = listOf("区域", "地铁", "附近")
    /**
     * Index 0 means no radius limit; index n is labeled n km, for n from 1 to 5.
     */
    //附近距离
    val nearbyFitterList = listOf("不限", "1km", "2km", "3km", "4km", "5km")

    /** 过滤条件显示的标签字符 ,默认是 区域 */
    var areaSubwayNearbyCheckedStr = MutableLiveData("区域")
    //获取焦点
    val interactionSource = MutableLiveData(MutableInteractionSource())

    //筛选器状态映射字符串变化
    //区域
    var fitterAreaLabelStr = MutableLiveData("区域")
    //二手房价格、新房总价
    var fitterPriceLabelStr = MutableLiveData("价格")
    //租房价格
    var fitterRentLabelStr = MutableLiveData("租金")
    //房型
    var fitterRoomLabelStr = MutableLiveData("房型")
    //更多
    var fitterMoreLabelStr = MutableLiveData("更多")
    //更多 title init width
    var moreFitterButtonWidth = 0.dp

    /** tab的index */
    /**
     *  当前选中的正在展示的tab
     *  0 -> 二手房
     *  1 -> 新房
     *  2 -> 租房
     */
    //记录选择Tab的索引
    var tabIndex = MutableLiveData(0)

    /** 地图View  */
    var mapLiveData = MutableLiveData<MapView>()

    /** 地图控制器  */
    /**
     * 百度地图对象
     */
    var mapController = MutableLiveData<BaiduMap>()

    /**
     * 显示\隐藏底部弹窗-列表
     */
    //抽屉是否可展开
    var isShowBotSheetList = MutableLiveData(false)

    /**
     * 判断是否是地图加载失败
     */
    var isLoadingErr = MutableLiveData(false)
    /**
     * 错误提示信息
     */
    var errText = ""

    /** 是否是 最初执行页面加载 */
    //是否初始化百度地图
    var initRequest = false

    /** 同步地图的新房，二手房，租房的可显示条目数， 默认是0*/
    /**
     * 二手房可视范围内数量
     */
    //二手房数据
    var secondHouseVisibleCount = MutableLiveData(0)
    /**
     * 新房可视范围内数量
     */
    //新房数据
    var newHouseVisibleCount = MutableLiveData(0)
    /**
     * 租房可视范围内数量
     */
    //租房数据
    var rentHouseVisibleCount = MutableLiveData(0)

    /**小区详情数据*/
    //每个楼盘详细
    var plotDetailedBean = MutableLiveData<MapPlotDetailedBean>()

    /** 是否选中小区 */
    var isPlotChecked by mutableStateOf(false)
    var isShowNewHousePlot by mutableStateOf(false)

    /**
     * Marker data for level 1. Like the other Compose-state lists here it is reassigned rather
     * than mutated, because only reassignment triggers recomposition.
     */
    var mapAreaHouseBeans by mutableStateOf(listOf<MapHouseSourceBean>())
    /**
     * Marker data for level 2. The first non-empty response is stored as is, and later responses
     * are merged into it by addNewBusinessMarkerForMap until a filter submit or a reset empties
     * it.
     */
    var mapBusinessHouseBeans by mutableStateOf(listOf<MapHouseSourceBean>())
    /**
     * Marker data for level 3, merged by addNewPlotMarkerForMap, which keeps the list bounded in
     * size.
     */
    var mapPlotHouseBeans by mutableStateOf(listOf<MapHouseSourceBean>())
    /**
     * Area filter entries indexed by areaFitterCheckedIndex. Their children feed the business
     * list, and their lat/lng strings position the map on submit.
     */
    var fitterAreaBeans by mutableStateOf(listOf<AreaAndBusinessBean>())
    /**
     * Business choices for the checked area, built by changeCheckedArea with a synthetic first
     * entry whose id is "0".
     */
    var fitterBusinessBean by mutableStateOf(listOf<BusinessRoomBean>())

    /** 地铁筛选的--地铁 */
    var fitterSubwayLineBeans by mutableStateOf(listOf<SubwayLineBean>())

    /** 地铁筛选的--地铁下面的站点*/
    var fitterLineStandBeans by
        mutableStateOf(listOf<SubwayLineStandBean>())

    /** 获取到的城市名 */
    // 默认城市名
    var defCityName = ""

    /** 地图初始定位的经纬度 */
    var cityLat = ""
    var cityLng = ""

    var userId = ""
    var flutterDataParamsJsonStr = ""

    /**
     * 地图找房请求参数
     */
    // 各种筛选的JsonBean 值
    var jsonBean = MapFinderJsonBean()

    /** 当前地图的缩放等级 */
    /**
     * 1 -> 展示区域
     * 2 -> 展示商圈
     * 3 -> 展示小区
     */
    //地图放大等级
    //地图缩放状态：1 区域，2 商圈，3 小区
    var zoomStatus = MutableLiveData(0)
    //区域覆盖物配置
    /**
     * 显示区域信息
     */
    //区域
    var regionOverlayOptionList = mutableListOf<OverlayOptions>()
    /**
     * Overlays drawn for level 1. While regionOverlayOptionList holds options, queryMapMarkData
     * sends no area request, so emptying these lists is what forces a refetch.
     */
    var regionOverlayList = mutableListOf<Overlay>()

    //县区
    var districtOverlayOptionList = mutableListOf<OverlayOptions>()
    /**
     * Cleared from the map and emptied together with its options by cleanMapAndMarkerOptions.
     */
    var districtOverlayList = mutableListOf<Overlay>()
    //小区覆盖物配置
    //楼盘
    var plotOverlayOptionList = mutableListOf<OverlayOptions>()
    /**
     * Plot overlays; the subway handler removes them when zooming to level 2, and
     * createSubwayOverlayForMap removes them before drawing a line.
     */
    var plotOverlayList = mutableListOf<Overlay>()

    /** 用于显示二手房单价 */
    //均价
    var plotSecondAvgPrice = MutableLiveData("")
    var plotSubStr = MutableLiveData("")

    /** 展示区域筛选弹窗  */
    /**
     * These dialog flags are LiveData, unlike the Compose-state filters, so they must be observed
     * to see changes.
     */
    //区域板块弹出窗
    // 选区域
    var isShowAreaDialog = MutableLiveData(false)

    /** 展示二手房或新房的售价筛选弹窗 **/
    // 买
    var isShowSalePriceDialog = MutableLiveData(false)

    /** 展示租房租金筛选弹窗 **/
    // 租
    var isShowRentPriceDialog = MutableLiveData(false)

    /** 展开房型筛选弹窗 **/
    // 室
    var isShowRoomTypeDialog = MutableLiveData(false)

    /** 展开更多筛选弹窗 **/
    // 更多
    var isShowMoreDialog = MutableLiveData(false)

    /** 附近筛选的半径 */
    /**
     * Reset to 0 by cleanAreaFitterData, together with jsonBean.radius becoming null.
     */
    //筛选的半径
    var fitterRadius = MutableLiveData<Int>(0)


    /** ------------区域筛选条件----------- 以下 */
    var areaFitterCheckedIndex by mutableStateOf(0)

    /**
     * Names of the checked businesses. changeCheckedArea resets this to the single "不限" entry, and
     * the area submit reads only its size and first element.
     */
    var businessFitterCheckedValues by mutableStateOf(listOf<String>())
    /**
     * Reset to 0 by the area reset and by the area submit, together with the line index and the
     * checked stand map.
     */
    var subwayFitterCheckedIndex by mutableStateOf(0)
    /**
     * Reset to 0 together with fitterRadius.
     */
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
    //更多
    val sizeMoreFitterValues = mutableListOf<String>()

    /**
     * Each Keys/Values pair below follows the same pattern as the size pair above, and
     * cleanMoreFitterData clears every pair together.
     */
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

    /**
     * The last of the More-filter pairs; moreLabelChange reads only the size, age, direction,
     * elevator and struct value lists.
     */
    var floorFitterKeys by mutableStateOf(listOf<String>())
    val floorFitterValues = mutableListOf<String>()

    /** 点击马克跳转详情的新房数据 */
    var newHouseDetailedBean = MutableLiveData<MapNewHouseListBean>()
    /** subwayStandCheckedMap 如果为空 则是页面初始化/重置时，则使用此，  否则使用 地铁选中的经纬度*/
    var subwayStandCheckedMap by mutableStateOf(mapOf<String, List<String>>())

    //当前查看详情的小区id
    var plotCheckedId = ""

    /**
     * Held so that other code can reach the bottom sheet state.
     */
    var rememberModalBottomSheetState: ModalBottomSheetState? = null

    /** 地图状态的监听，不管是移动和缩放 */
    val mapChangeListener =
        object : BaiduMap.OnMapStatusChangeListener {
            // Only the finish callback acts, so queries run once per completed gesture or
            // animation rather than on every frame of a drag.
            override fun onMapStatusChangeStart(p0: MapStatus?) {

            }

            override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {
            }

            override fun onMapStatusChange(p0: MapStatus?) {

            }

            // The checked stand map decides the mode: empty means normal level handling with
            // marker queries; otherwise the subway handler runs, and it queries only at level 3.
            // subwayLineCheckedListData always leaves an entry for the chosen line, so picking a
            // line switches the map into subway mode until the map is emptied.
            override fun onMapStatusChangeFinish(p0: MapStatus?) {
                /** 如果 地铁筛选是选了站点  */
                if (subwayStandCheckedMap.isEmpty()) {
                    normalStyleMapStatus(p0)
                } else
                    subwayStyleMapStatus(p0)

            }

        }

    /** 选中的商圈名称 */
    //筛选商圈后选中的商圈名称集合
    var businessNameCheckedList = mutableListOf<String>()
    /**
     * Results arrive only through districtSearchListener, which initDistrictSearch registers.
     */
    val districtSearch = DistrictSearch.newInstance()
    private val districtSearchListener =
        object : OnGetDistricSearchResultListener {
            override fun onGetDistrictResult(p0: DistrictResult?) {
                // Only an error-free, non-null result is drawn; any failed search is dropped
                // without setting an error message.
                if (p0 != null && p0.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (p0.error == SearchResult.ERRORNO.NO_ERROR) {
                        // polylines is a list of point lists; the drawing step uses only the last
                        // one.
                        val districtList = p0.polylines
                        if (districtList == null) {
                            return
                        }
                        drawableRegionDistrictBoundsForMap(districtList)
                    }
                }
            }
        }

    /**
     * Assigned elsewhere before initLocationOption runs; while null, registering and starting
     * location are skipped.
     */
    var locationClient: LocationClient? = null
    /**
     * Takes one fix into the user position and stops the client, so the position does not follow
     * later movement.
     */
    private val locationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            userPhoneLat = location.latitude
            userPhoneLng = location.longitude
            locationClient?.stop()
        }
    }


    /** 地铁算法 state集 */
    //地铁绘制的覆盖物
    //地铁站点显示集合
    var subwayStandOverlayList = mutableListOf<Overlay>()
    /**
     * Start and end markers of the drawn subway line, replaced on each bus line result and removed
     * by cleanMapAndMarkerOptions.
     */
    private var startEndOverlayList = mutableListOf<Overlay>()
    /**
     * Cleared together with the stand overlays whenever stands are redrawn or the area submit
     * resets subway state.
     */
    var subwayStandOptionList = mutableListOf<OverlayOptions>()

    /** 获取到的所有站点集合*/
    var standLocationList by mutableStateOf(listOf<SubwayLineStandBean>())

    /**
     * Its listener, searchListener, is attached only in initPoiSearch.
     */
    val poiSearch: PoiSearch = PoiSearch.newInstance()
    /**
     * Its listener is also attached only in initPoiSearch; results go to handleBusLineResult in
     * the companion.
     */
    val busLineSearch: BusLineSearch = BusLineSearch.newInstance()

    /**
     * Holds the name of the line being searched between createSubwayOverlayForMap and
     * onGetPoiResult, and is reset to empty once the line search is sent.
     */
    private var citySearchKeyword = ""
    private var searchListener = object : OnGetPoiSearchResultListener {
        override fun onGetPoiDetailResult(poiDetailSearchResult: PoiDetailSearchResult) {

        }

        override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult) {

        }

        // Picks the uid of the first POI tagged as a subway line and starts a bus line search for
        // it in defCityName. A keyword containing the one specific name checked below also
        // requires the POI name to contain that name. If no POI matches, uid stays empty and the
        // bus line search still runs with it.
        override fun onGetPoiResult(p0: PoiResult?) {
            p0 ?: return
            val allPoi = p0.allPoi ?: return
            var uid = ""
            for (poiInfo in allPoi) {
                // Non-line POIs such as single stations are skipped.
                if (poiInfo.poiDetailInfo.tag != "地铁线路") continue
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
            val busLineSearchOption = BusLineSearchOption().city(defCityName).uid(uid)
            // Reset before the search runs, so a later POI result without a fresh keyword takes
            // the first line POI.
            citySearchKeyword = ""
            busLineSearch.searchBusLine(busLineSearchOption)
        }

        override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult) {

        }
    }
    /**
     * Passes this model to the companion handler, so the result can be applied to this model's
     * overlays and lists.
     */
    private var busLineSearchListener: OnGetBusLineSearchResultListener =
        OnGetBusLineSearchResultListener { handleBusLineResult(this, it) }

    /**
     * Records the plot id before the request starts, because the plot list queries build their
     * villageId from plotCheckedId.
     */
    fun queryPlotDetailed(plotId : String){
        plotCheckedId = plotId
        viewModelScope.launch {
            // The detail request runs off the main thread.
            withContext(Dispatchers.IO){
                queryPlotDetailedBody(plotId)
            }
        }
    }

    /**
     * 查询当前可视区域内的新房的分页列表数据
     * */
    fun queryNewHouseVisibleListData(): Flow<PagingData<MapNewHouseListBean>>
    {
        // Writes the current visible bounds (or the saved first bounds on the initial load) into
        // jsonBean before the pager is built.
        finderPhoneScreenLetTopAndBotRightLocation()
        // The factory below runs again on each refresh, so queryMapMarkData, which refreshes after
        // updating the bounds, gets a fresh copy of jsonBean with the new bounds and filters each
        // time.
        return Pager(
            config = PagingConfig(pageSize = 20)
        ){
            //通过序列化复制一份查询参数
            val jsonStr = Gson().toJson(jsonBean)
            // A JSON round trip gives the paging source its own bean, so setting type 7 here and
            // later edits to jsonBean do not touch one another.
            val mapFinderJsonBean = GsonFactory.getInstance().gson.fromJson<MapFinderJsonBean>(
                jsonStr, object : TypeToken<MapFinderJsonBean>() {}.type
            )
            // Type 7 is the visible-list query, distinct from the marker types 4, 5 and 6 that
            // jsonBean carries.
            mapFinderJsonBean.type = 7
            // The last argument is the first page number.
            MapFinderNewHousePagingSource(mapFinderRepository,mapFinderJsonBean,this@MapFinderViewModel,1)
        }.flow.cachedIn(viewModelScope)
    }

    /**
     * 查询当前可视区域内的二手房的分页列表数据
     * */
    fun querySecondHouseByVisibleListData() : Flow<PagingData<MapSecondHouseListBean>>
    {
        // Same flow as the new-house list: bounds first, then a per-refresh copy of jsonBean with
        // type 7.
        finderPhoneScreenLetTopAndBotRightLocation()
        return Pager(
            config = PagingConfig(pageSize = 20),
        ){
            //通过序列化复制一份查询参数
            val jsonStr = Gson().toJson(jsonBean)
            // The copy keeps this paging source's parameters apart from jsonBean.
            val mapFinderJsonBean = GsonFactory.getInstance().gson.fromJson<MapFinderJsonBean>(
                jsonStr, object : TypeToken<MapFinderJsonBean>() {}.type
            )
            mapFinderJsonBean.type = 7
            MapFinderSecondHousePagingSource(mapFinderRepository,mapFinderJsonBean,this@MapFinderViewModel,1)
        }.flow.cachedIn(viewModelScope)
    }

    /************** 查询更多二手房数据 **************/
    fun querySecondHouseListByPlot(): Flow<PagingData<MapSecondHouseListBean>> {

        // Builds a fresh bean with the filter fields and the checked plot id and sets type to
        // null. The factory captures this one instance, so a refresh reuses the same parameters
        // and does not pick up later filter changes.
        val jsonBean = mapRequestJsonBeanToListJsonBean()
        jsonBean.type = null

        return Pager(
            PagingConfig(pageSize = 20),
            pagingSourceFactory = { MapFinderSecondHousePagingSource(mapFinderRepository,jsonBean,this,1)}//初始请求页码为1
        ).flow.cachedIn(viewModelScope)

    }


    /***************小区列表详情查询***********/
    fun queryNewHouseDetailedForPlot(){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                queryNewHouseDetailedForPlotBody()
            }
        }
    }

    //分页查询小区列表
    fun queryNewHouseForPlotList(): Flow<PagingData<MapNewHouseListBean>>  {
        // Same plot-scoped bean as the second-hand plot list but with type 6.
        val jsonBean = mapRequestJsonBeanToListJsonBean()
        jsonBean.type = 6
        return Pager(
            PagingConfig(pageSize = 20),
            pagingSourceFactory = { NewHouseForPlotPagingSource(mapFinderRepository,jsonBean,this,1) }
        ).flow.cachedIn(viewModelScope)
    }


    /**************根据手机屏幕可视范围的经纬度查询出租房列表***********/
    fun queryRentHouseListByVisible():  Flow<PagingData<MapRentListBean>> {
        finderPhoneScreenLetTopAndBotRightLocation()
        // Same per-refresh copy with type 7 as the other visible lists, built inline in the
        // factory.
        return Pager(
            PagingConfig(pageSize = 20),
            pagingSourceFactory = {
                val gson = GsonFactory.getInstance().gson
                val javaObject = gson.fromJson<MapFinderJsonBean>(Gson().toJson(jsonBean), object : TypeToken<MapFinderJsonBean>() {}.type)
                javaObject.type = 7
                MapFinderRentPagingSource(mapFinderRepository, javaObject,this,1)}
        ).flow.cachedIn(viewModelScope)
    }


    /***********根据关键字（小区）查询出租房列表***********/
    fun queryRentHouseListByPlot():  Flow<PagingData<MapRentListBean>>  {
        // Filters and plot id come from the plot-scoped bean; the factory object receives that
        // bean and this model.
        val jsonBean = mapRequestJsonBeanToListJsonBean()
        return Pager(
            PagingConfig(pageSize = 20),
            pagingSourceFactory = MapFinderViewModelQueryRentHouseListByPlotFlow(jsonBean,this)
        ).flow.cachedIn(viewModelScope)
    }


    /***********查询地图区域****************/
    private fun queryDistrictBoundLocations(){//bean为当前选中的区域
        // The checked index must lie inside fitterAreaBeans. The request carries the city id from
        // jsonBean and a single region id, or an empty id when the area has none.
        val bean = fitterAreaBeans[areaFitterCheckedIndex]
        val districtBoundJsonBean = DistrictBoundJsonBean()
        districtBoundJsonBean.apply {
            cityId = this@MapFinderViewModel.jsonBean.cityId
            regionId = mutableListOf(bean.id?:"")
        }
        // JSON is built on the caller's thread and only the request runs on IO.
        val districtBoundJson = Gson().toJson(districtBoundJsonBean)
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                queryDistrictBoundLocationsBody(districtBoundJson,bean)
            }
        }
    }

    /**
     * Each region becomes one polygon. Points missing a latitude or longitude are skipped, and the
     * rest are parsed from text, so a non-numeric value throws. Every draw also refits the map to
     * its own polygon, so with several regions the view ends on whichever draw runs last.
     */
    fun handleDistrictBounds(locations: List<RegionBoundBean>) {
        for (location in locations){
            val latLngList = ArrayList<LatLng>()
            location.areaStrokes.forEach { item-> //经纬度属于字符串类型
                if (item.latitude != null && item.longitude != null) {
                    val lat = item.latitude!!.toDouble()
                    val lon = item.longitude!!.toDouble()
                    val latLng = LatLng(lat, lon)
                    latLngList.add(latLng)
                }
            }
            // Wrapped as a single polyline because the drawing step uses only the last list it
            // receives.
            val polyLines : List<List<LatLng>> = listOf<List<LatLng>>(latLngList)
            drawableRegionDistrictBoundsForMap(polyLines)
        }
    }


    /**************点击搜索二手房****************/
    private fun finderSecondHouseSourceData() {
        // Level 1 maps to type 4, level 2 to 5 and level 3 to 6; level 0 (before any status
        // change) leaves type as it is.
        when(zoomStatus.value){
            1 -> {//区域
                jsonBean.type = 4//（4:区域、5:商圈、6:小区）
            }
            2 -> {//商圈
                jsonBean.type = 5
            }
            3 -> {//小区
                jsonBean.type = 6
            }
        }
        viewModelScope.launch {
            // All four bounds null means no bounds have been written into the current bean, so
            // they are obtained on IO before the request.
            if (jsonBean.lat == null && jsonBean.latEnd == null && jsonBean.lon == null && jsonBean.lonEnd == null) {//经纬度尚未初始化
                withContext(Dispatchers.IO){
                    MapFinderViewModelFinderSecondHouseSourceDataCoroutine(this@MapFinderViewModel)()
                }
            }
            // Size 30 here overrides the 50 or 100 that the status handler set.
            jsonBean.size = 30//二手房每页条数为 30 条
            jsonBean.page = 1//初始页码为 1
            val params = Gson().toJson(jsonBean)
            Log.i("SecondJsonBean:",params)
            // Runs in viewModelScope, so the response is handled back on the main dispatcher and
            // can set LiveData directly.
            val baseResponse = mapFinderRepository.querySecondHouse(params)
            // A non-zero code sets the message and error flag and leaves the current markers as
            // they are.
            if (baseResponse.code != 0) {
                errText = baseResponse.msg?:""
                isLoadingErr.value = true
            } else {
                val result = baseResponse.data
                if (result != null) {
                    Log.i("resultListSize：",result.size.toString())
                    // An empty result returns early and also leaves the old markers in place.
                    if (result.isEmpty()) return@launch
                    withContext(Dispatchers.Main) {
                        addSecondHouseMarkersForMap(result)//添加覆盖物
                    }

                }
            }
        }
    }

    /**
     * Marker placement for second-hand results is delegated to a helper that receives this model
     * and the results.
     */
    private suspend fun addSecondHouseMarkersForMap(queryBeans: List<MapHouseSourceBean>) {
        MapFinderViewModelFinderSecondHouseSourceDataNestedCoroutine(this, queryBeans)()
    }

    //新房数据加载到集合
    private fun finderNewHouseSourceData() {//查询新房
        // Sets no type itself; it sends whatever type the status handler or the new-house price
        // submit left in jsonBean.
        viewModelScope.launch {
            if (jsonBean.lat == null && jsonBean.latEnd == null && jsonBean.lon == null && jsonBean.lonEnd == null) {//经纬度尚未初始化
                withContext(Dispatchers.IO){
                    MapFinderViewModelFinderNewHouseSourceDataCoroutine(this@MapFinderViewModel)()
                }
            }
            jsonBean.page = 1
            // Size 20 overrides the size set by the status handler.
            jsonBean.size = 20
            val params = Gson().toJson(jsonBean)
            Log.i("NewJsonBean:",params)
            val baseResponse = mapFinderRepository.queryNewHouse(params)
            if (baseResponse.code != 0) {
                errText = baseResponse.msg?:""
                isLoadingErr.value = true
            } else {
                val result = baseResponse.data
                if (result != null) {
                    if (result.isEmpty()) return@launch
                    // Level 1 replaces the list; levels 2 and 3 store the first non-empty result
                    // and merge later ones by id, so panning within a level adds markers instead
                    // of replacing them.
                    when(zoomStatus.value!!){
                        1 -> {
                            mapAreaHouseBeans = listOf()//集合置空
                            mapAreaHouseBeans = result//不为空则存储
                        }
                        2 -> {
                            if (mapBusinessHouseBeans.isEmpty()){
                                mapBusinessHouseBeans = result
                            }else{
                                addNewBusinessMarkerForMap(result)
                            }
                        }
                        3 -> {
                            if (mapPlotHouseBeans.isEmpty()){
                                mapPlotHouseBeans = result
                            }else{
                                addNewPlotMarkerForMap(result)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Zoom bands pick the level: [10, 14) is level 1 with type 4, [14, 16) level 2 with type 5,
     * and [16, 19) level 3 with type 6. For example zoom 15.2 gives level 2, type 5, size 50.
     * Outside the bands the level and type stay unchanged, but the query still runs.
     */
    fun normalStyleMapStatus(mapStatus: MapStatus?) {
        if (mapStatus != null) {
            Log.i("mapZoomStatus:>>>>>>> ", "$${mapStatus.zoom}")
            val zoomNumber = mapStatus.zoom
            if (zoomNumber >= 10 && zoomNumber < 14) {
                // Overlays are cleared only when the level changes, so a pan within one band keeps
                // the drawn markers and the merge functions extend the lists.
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
            // A plot id survives a map move only while the bottom-sheet list is open.
            if ((jsonBean.villageId?.length ?: 0) > 0 && isShowBotSheetList.value == false) {
                jsonBean.villageId = null
            }
            // Area and business ids are dropped on every map move, so marker queries then go by
            // the visible bounds alone.
            if (jsonBean.areaId?.isNotBlank() == true) {
                jsonBean.areaId = null
            }
            if (jsonBean.businessId?.isNotBlank() == true) {
                jsonBean.businessId = null
            }
            queryMapMarkData()
        }
    }

    /**
     * Subway mode uses the same zoom bands but queries only at level 3. Level 1 removes the stand
     * markers and the stand circle; level 2 removes plot markers and adds the stand circle when
     * one is missing; level 3 removes stand markers and requests plots.
     */
    fun subwayStyleMapStatus(mapStatus: MapStatus?) {
        if (mapStatus !== null) {
            Log.i("mapSubwayZoomStatus:>>>>>>> ", "$${mapStatus.zoom}")
            val zoomNumber = mapStatus.zoom
            if (zoomNumber >= 10 && zoomNumber < 14) {
                if (subwayStandOverlayList.isNotEmpty()) {
                    mapController.value?.removeOverLays(subwayStandOverlayList)
                    subwayStandOverlayList.clear()
                }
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
                // The circle is added only when none exists, so repeated pans at level 2 do not
                // stack circles.
                if (metroStandCheckedLatLng !== null && standNearbyCircleOverlay == null) {
                    addNearbyCircleForMetroStand()
                }
                zoomStatus.value = 2
            } else if (zoomNumber >= 16 && zoomNumber < 19) {
                if (subwayStandOverlayList.isNotEmpty()) {
                    mapController.value?.removeOverLays(subwayStandOverlayList)
                    subwayStandOverlayList.clear()
                }
                // Level 3 here sets the same type, size and id clearing as in the normal handler
                // before querying.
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

    /**
     * Levels 1, 2 and 3 map to zoom 12, 15 and 17, each inside its band, so the finish callback
     * fired after the 300 ms animation handles the same level and sends the queries. Any other
     * level maps to zoom 0.
     */
    fun moveTargetLatLng(latLng: LatLng, targetZoomLevel: Int) {
        val targetZoom: Float = when (targetZoomLevel) {
            1 -> 12f
            2 -> 15f
            3 -> 17f
            else -> 0f
        }
        // The target is placed at the screen centre, so it depends on the display size having been
        // set.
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

    /**
     * Replaces jsonBean with a new object, keeping only the plot id while the bottom-sheet list is
     * open. Code that still holds the old bean keeps its old values.
     */
    private fun cleanJsonBean() {
        if (isShowBotSheetList.value == true) {
            val villageId = jsonBean.villageId
            jsonBean = MapFinderJsonBean()
            jsonBean.villageId = villageId
        } else {
            jsonBean = MapFinderJsonBean()
        }
    }

    /**
     * On the first call after initRequest is set, with a saved first bean, jsonBean becomes a copy
     * of that snapshot and the flag is cleared. Otherwise the screen corners (0,0) and
     * (width,height) are projected into lat/lon and latEnd/lonEnd as text. The first bounds
     * computed this way are saved as firstJsonBean.
     */
    internal fun finderPhoneScreenLetTopAndBotRightLocation() {
        if (initRequest && firstJsonBean !== null) {
            // A copy is taken so later edits to jsonBean do not alter the snapshot.
            jsonBean = firstJsonBean!!.copy()
            initRequest = false
        } else {
            val leftTopLocation = Point(0, 0)  //屏幕左上坐标
            val rightBotLocation = Point(displayWidthPixel, displayHeightPixel) //屏幕右下坐标
            // Before the map controller is set there is no projection, and the bounds already in
            // jsonBean stay as they are.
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
            // Saved only once; later calls never overwrite the snapshot.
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
        val findHouseLatLng = fitterBusinessBean.firstOrNull {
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
        // Bounds come first so that both the list refresh and the marker request use the current
        // view.
        finderPhoneScreenLetTopAndBotRightLocation()
        // Refreshing recreates the tab's paging source, whose factory copies jsonBean again; a
        // null paging handle skips the refresh.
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
        // At level 1 the area request runs only while no region overlay options exist; levels 2
        // and 3 request on every call, and level 0 requests nothing.
        when (zoomStatus.value) {
            1 -> {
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
        // Routes by tab: 0 second-hand, 1 new house, 2 rent. The two dispatchers below do the
        // same.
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

    /**
     * Sets the type from the level, requests rent markers, stores or merges them by level, and
     * then draws them at once through mapUpdateHandler.
     */
    private fun finderRentHouseSourceData() {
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
            // Empty bounds do not stop the request; they are computed first when possible.
            if (jsonBean.lat == null  //地图边界坐标至空判断，如果没有边界坐标依然请求数据。
                && jsonBean.latEnd == null
                && jsonBean.lon == null
                && jsonBean.lonEnd == null) {
                withContext(Dispatchers.IO) {
                    finderPhoneScreenLetTopAndBotRightLocation()
                }
            }
            // Page resets to 1, while size keeps the value the status handler set.
            jsonBean.page = 1
            val jsBean = Gson().toJson(jsonBean)
            Log.i("RentJsonBean:", jsBean)
            val response =
                mapFinderRepository.queryRentHouse(jsBean)

            if (response.code == 0) {
                val data: List<MapHouseSourceBean>? = response.data
                // A null or empty list changes nothing and draws nothing.
                if (data !== null && data.isNotEmpty()) {
                    when (zoomStatus.value!!) {
                        1 -> {
                            mapAreaHouseBeans = data
                        }
                        2 -> {
                            if (mapBusinessHouseBeans.isEmpty()) {
                                mapBusinessHouseBeans = data
                            } else {
                                addNewBusinessMarkerForMap(data)
                            }
                        }
                        3 -> {
                            if (mapPlotHouseBeans.isEmpty()) {
                                mapPlotHouseBeans = data
                            } else {
                                addNewPlotMarkerForMap(data)
                            }
                        }
                    }

                    // Drawing needs the map view; when it is not set, the data is stored but not
                    // drawn.
                    mapLiveData.value?.let {
                        mapUpdateHandler(it)
                    }
                }
            } else {
                errText = response.msg?:""
                isLoadingErr.value = true
            }
        }
    }

    /**
     * Merges by id. Unseen ids are appended, and for a known id the first old bean with a non-null
     * count that differs takes the new count, in place. For example, old [A:3, B:5] merged with
     * new [B:7, C:2] gives [A:3, B:7, C:2].
     */
    internal fun addNewBusinessMarkerForMap(beans: List<MapHouseSourceBean>) {
        val oldBeans = mapBusinessHouseBeans.toMutableList()
        // Ids are collected once before the loop, so two new beans sharing an unseen id are both
        // appended.
        val oldBeansID = mutableListOf<String>()
        for (bean in oldBeans) {
            oldBeansID.add(bean.id ?: "")
        }
        for (bean in beans) {
            if (!oldBeansID.contains(bean.id)) {
                oldBeans.add(bean)
            } else {
                for (it in oldBeans) {
                    // The id comparison is case-sensitive.
                    if (it.id.equals(bean.id, false) && it.count != null) {
                        if (it.count != bean.count) {
                            it.count = bean.count
                            break
                        }
                    }
                }
            }
        }
        // Reassigned as a new list so Compose sees the change, although the count updates also
        // changed bean objects shared with the previous list.
        mapBusinessHouseBeans = oldBeans.toList()
    }

    /**
     * 合并小区房源标记，超过200个时移除最早的100个。
     */
    internal fun addNewPlotMarkerForMap(beans: List<MapHouseSourceBean>) {
        // Appends beans whose id is not already present and never updates existing ones.
        val oldBeans = mapPlotHouseBeans.toMutableList()
        val oldBeansID = mutableListOf<String>()
        for (bean in oldBeans) {
            oldBeansID.add(bean.id ?: "")
        }
        for (bean in beans) {
            if (!oldBeansID.contains(bean.id)) {
                oldBeans.add(bean)
            }
        }
        // The size check follows the merge, so a list of 200 or fewer is kept whole and trimming
        // starts at 201.
        if (oldBeans.size > 200) {
            oldBeans.removeAll(oldBeans.subList(0, 100))
        }
        // The mutable list is assigned directly, which still counts as a new value for Compose
        // state.
        mapPlotHouseBeans = oldBeans
    }

    /**
     * 根据当前tab请求小区房源数据
     */
    fun queryPlotHouseSource() {
        when (tabIndex.value!!) {
            0 -> finderSecondHouseSourceData()
            1 -> finderNewHouseSourceData()
            2 -> finderRentHouseSourceData()
        }
    }

    /**
     * 根据当前tab请求商圈房源数据
     */
    private fun queryBusinessHouseSource() {
        when (tabIndex.value!!) {
            0 -> finderSecondHouseSourceData()

            1 -> finderNewHouseSourceData()

            2 -> finderRentHouseSourceData()
        }
    }

    /**
     * 获取当前城市所有区域商圈
     */
    fun queryAreaDataByCity() {
        // The city's areas and their businesses are loaded by a helper on IO.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                MapFinderViewModelQueryAreaDataByCityCoroutine(this@MapFinderViewModel)()
            }

        }
    }

    /**
     * 获取当前城市所有地铁线路
     */
    fun querySubwayLines() {
        // The line list is loaded on IO.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadSubwayLines()
            }
        }
    }
    /**
     * Marks the entry at checkedIndex as checked and the rest unchecked, in place. It also sets
     * the filter area id, with id "0" read as no area, and rebuilds the business choices. For
     * example, an area with children [b1, b2] gives ["不限" id 0 checked, b1, b2], and an area with
     * no or empty children gives an empty list.
     */
    fun changeCheckedArea(checkedIndex: Int) {
        val mutableList = fitterAreaBeans.toMutableList()
        val businessRoomList = mutableListOf<BusinessRoomBean>()
        mutableList.forEachIndexed { index, areaAndBusinessBean ->
            if (index == checkedIndex) {
                areaAndBusinessBean.isChecked = true
                // The entry with id "0" stands for all areas, so no area id is sent.
                areaIdByFitter = if (areaAndBusinessBean.id == "0") {
                    null
                } else {
                    areaAndBusinessBean.id
                }
                areaAndBusinessBean.children?.let { childrenList ->
                    if (childrenList.isNotEmpty()) {
                        val allBean = BusinessRoomBean("0", name = "不限", isChecked = true)
                        businessRoomList.add(allBean)
                        businessRoomList.addAll(childrenList)
                    }
                }
            } else {
                areaAndBusinessBean.isChecked = false
            }
        }
        businessFitterCheckedValues.toMutableList().clear()
        // Switching area resets the business choice to the unlimited entry.
        businessFitterCheckedValues = listOf("不限")//切换行政区，清空商圈过滤条件
        fitterAreaBeans.toMutableList().addAll(mutableList)
        // Reassigned so the business list recomposes.
        fitterBusinessBean = businessRoomList.toList()
    }

    /**
     * 当前地图可视范围内可见总套数-状态文本
     */
    fun visibleAllHouseSpan(): AnnotatedString {
        // Tab 1 shows the new-house count, tab 2 the rent count, and any other tab the second-hand
        // count; the counts must be non-null, and they start at 0.
        var count = when (tabIndex.value!!) {
            1 -> {
                newHouseVisibleCount.value!!
            }

            2 -> {
                rentHouseVisibleCount.value!!
            }

            else -> {
                secondHouseVisibleCount.value!!
            }
        }
        // For a count of 35 the result reads 可视范围内共35套, with only 35 coloured.
        return buildAnnotatedString {
            append("可视范围内共")
            withStyle(SpanStyle(color = C_FF5400)) {
                append(count.toString())
            }
            append("套")
        }
    }

    /**
     * 二手房小区列表头部均价
     */
    fun secondHousePlotListHeaderPrice(price: String) = buildAnnotatedString {
        // The price text is inserted as given and coloured, between the fixed opening and unit
        // text.
        append("(均价")
        withStyle(SpanStyle(color = C_FF5400)) {//文字颜色变红
            append(price)
        }
        append("元/㎡)")
    }

    /**
     * 小区列表头部房源列表
     */
    fun plotHeaderSubStr(plotDetailedBean: MapPlotDetailedBean): String {
        // Built in three parts: area with suffix, building types, then the sale or rent count. For
        // area "X", structure "1,3" and tab 0 with saleNum 12, it gives "X区 | t1,t3 | 在售12套",
        // where t1 and t3 are what returnBuilderType returns for 1 and 3.
        var headerStr = ""
        plotDetailedBean.area?.let {//行政区
            headerStr = "${it}区 | "
        }
        plotDetailedBean.buildStructure?.let {
            // A comma list maps each part, with non-numeric parts passed as null, and drops the
            // trailing comma before the separator.
            if (it.contains(",")) {
                val typeString = it
                for (s in typeString.split(",")) {
                    val toString = AppUtils.returnBuilderType(s.toIntOrNull())
                    headerStr += "$toString,"
                }
                if (headerStr.endsWith(",")) {
                    headerStr = headerStr.substring(0, headerStr.length - 1)
                }
                headerStr += " | "
            } else {
                headerStr += "${AppUtils.returnBuilderType(it.toIntOrNull())} | "
            }
        }
        //在售
        if (tabIndex.value!! == 0) {
            // Counts of zero are left out; tab 1 never adds a count.
            if (plotDetailedBean.saleNum > 0) {
                headerStr += "在售${plotDetailedBean.saleNum}套"
            }
            //在租
        } else if (tabIndex.value!! == 2) {
            if (plotDetailedBean.rentNum > 0) {
                headerStr += "在租${plotDetailedBean.rentNum}套"
            }
        }
        return headerStr
    }

    /**
     * 地铁站点 - 地铁线路选中切换
     */
    fun subwayLineCheckedListData(index: Int, bean: SubwayLineBean) {
        // Rebuilds the stand choices with a synthetic unlimited entry (id "0", pid set to the line
        // id), empties the checked map, and then checks "0" for the chosen line. That leaves a
        // one-entry map, so the status listener switches to subway mode.
        subwayLineCheckedIndex = index
        //站点过滤条件 - 切换选中的地铁线
        val mutableList = fitterLineStandBeans.toMutableList()
        // The stand list is rebuilt from scratch on every line switch; the line's own stands
        // follow the synthetic entry.
        if (mutableList.isNotEmpty()) {
            mutableList.clear()
        }
        val defaultValue = SubwayLineStandBean().apply {//虚拟数据
            this.pid = bean.id
            this.id = "0"
            this.name = "不限"
        }
        mutableList.add(defaultValue)
        if (bean.children.isNotEmpty()) {
            mutableList.addAll(bean.children)
        }
        fitterLineStandBeans = mutableList.toList()
        //选择项变更
        if (subwayStandCheckedMap.isNotEmpty()) {
            subwayStandCheckedMap.toMutableMap().clear()
            subwayStandCheckedMap = mapOf()
        }
        // Checking "0" sends every stand of the line when the line index is above 0.
        addStandToCheckedList(checkedStandId = "0", lineId = bean.id)
    }

    /**
     * 地铁站点 - 更改站点筛选项
     */
    fun addStandToCheckedList(checkedStandId: String?, lineId: String?) {
        // Toggles one stand in the checked map and rebuilds jsonBean.subways. Only one line may be
        // present: another line while the map is non-empty sets an error and returns. For a line's
        // list, "0" cannot be unchecked, checking "0" replaces all others, checking a stand
        // removes "0", and at most five stands are kept. For example ["0"] plus s1 gives [s1].
        var subString = ""
        // This check runs before the null checks, so a null line id against a non-empty map is
        // also rejected.
        if (!subwayStandCheckedMap.keys.contains(lineId) && subwayStandCheckedMap.isNotEmpty()) {
            errText = "最多选择一条线路"
            isLoadingErr.value = true
            return
        }
        checkedStandId?.let { currentId ->
            if (lineId != null) {
                // A line not yet in the map gets a one-element list holding the checked id.
                val filterStands = subwayStandCheckedMap[lineId]
                filterStands?.let { subwayStands ->
                    val mutableStrings = subwayStands.toMutableList()
                    val isToRemove = mutableStrings.contains(currentId)
                    if (isToRemove) {//取消选中
                        if (currentId != "0") {//不限不能取消
                            mutableStrings.remove(currentId)
                        }
                    } else {//选中
                        if (mutableStrings.contains("0")) {
                            mutableStrings.remove("0")
                        }
                        if (currentId == "0") {//默认项不管几个都选择
                            mutableStrings.clear()
                            mutableStrings.add(currentId)
                        } else {//其他选项校验个数
                            // Up to four existing entries allow one more, so the fifth stand is
                            // accepted and a sixth is refused with an error.
                            if (mutableStrings.size <= 4) {//已选少于五个站点可以继续添加
                                mutableStrings.add(currentId)
                            } else {
                                errText = "每条线路最多五个站点"
                                isLoadingErr.value = true
                            }
                        }
                    }
                    //移除处理
                    if (mutableStrings.isEmpty()) {
                        // An emptied list removes its line key, which returns the map listener to
                        // normal mode once the map is empty.
                        val beFilters = subwayStandCheckedMap.toMutableMap().apply {
                            this.remove(lineId)
                        }
                        subwayStandCheckedMap = beFilters.toMap()
                    } else {
                        val mutableMap = subwayStandCheckedMap.toMutableMap()
                        mutableMap[lineId] = mutableStrings.toList()
                        subwayStandCheckedMap = mutableMap.toMap()
                    }
                } ?: let {
                    val newMap = subwayStandCheckedMap.toMutableMap()
                    newMap[lineId] = listOf(currentId)
                    subwayStandCheckedMap = newMap.toMap()
                }
            }

            // Checked stand ids other than "0" are joined with commas.
            if (subwayStandCheckedMap.isNotEmpty()) {//站点地铁线：需要过滤的参数
                subwayStandCheckedMap.values.forEach {
                    it.forEach { standId ->
                        if (standId != "0") {
                            subString += "$standId,"
                        }
                    }
                }
            }
            // With only "0" checked and a line index above 0, every stand of that line is sent.
            if (subString == "" && subwayLineCheckedIndex > 0) {//站点地铁线选中项内没有过滤项（全部）
                val line = fitterSubwayLineBeans[subwayLineCheckedIndex]
                line.children.forEach {
                    if (it.id != "0") {
                        subString += "${it.id},"
                    }
                }
            }
            // The trailing comma is dropped; if nothing was collected, jsonBean.subways keeps its
            // previous value.
            if (subString.isNotEmpty()) {
                subString = subString.substring(0, subString.length - 1)
                jsonBean.subways = subString
            }
            // checkedStatus on the visible stand beans is toggled for the clicked id, and choosing
            // "0" clears every other stand.
            fitterLineStandBeans.forEach {
                if (it.id == checkedStandId) {
                    if (it.checkedStatus == 1) {
                        it.checkedStatus = 0
                    } else {
                        it.checkedStatus = 1
                    }
                }
                if ((checkedStandId == "0") && it.id != "0") {
                    it.checkedStatus = 0
                }
            }
            //再次校验列表选中状态
            var otherChecked = false
            fitterLineStandBeans.forEach {
                if (it.checkedStatus == 1) {
                    otherChecked = true
                }
            }
            //兜底
            if (!otherChecked) {
                // If nothing is left checked, the unlimited entry is checked again.
                fitterLineStandBeans.find { it.name == "不限" }?.checkedStatus = 1
            }
        }
    }


    /**
     * 根据地图当前状态、滑动手势、点击选中地图覆盖物的状态等，评估当前Marker状态
     */
    fun mapUpdateHandler(mapView: MapView) {
        // The first call while the controller is unset only stores mapView.map and draws nothing;
        // later calls draw by mode and level, with this model passed to the drawing functions.
        mapController.value?.let {
            // In subway mode level 2 draws stand markers, level 3 draws plots and level 1 draws
            // nothing.
            if (subwayStandCheckedMap.isNotEmpty()) {
                if (zoomStatus.value!! == 2) {//商圈地铁站点标注
                    createMarkerForMetroStand(mapView.context, this)
                } else if (zoomStatus.value!! == 3) {//小区房源标注
                    plotMarkerForOverlayList(mapView.context, this)
                }
            } else {
                when (zoomStatus.value!!) {
                    1 -> {//全城区域标注
                        System.out.print(mapAreaHouseBeans.size)
                        areaMapMarkerForOverlayList(mapView.context, this)
                    }

                    2 -> {//商圈标注
                        System.out.print(mapBusinessHouseBeans.size)
                        businessMarkerForOverlayList(mapView.context, this)
                    }

                    3 -> {//小区房源
                        System.out.print(mapPlotHouseBeans.size)
                        plotMarkerForOverlayList(mapView.context, this)
                    }
                }
            }
        } ?: let {
            // Every LiveData read of mapController elsewhere depends on this first assignment or
            // on another setter.
            mapController.value = mapView.map
        }
    }

    /*
    * 设置显示哪个dialog
    * 1：区域
    * 2：买
    * 3：租
    * 4：室
    * 5：更多
    * 其他：不显示*/
    var showWhichDialog = 0
        set(dialogIndex) {
        // Stores the index, toggles the chosen dialog and closes the other four; any other value
        // closes them all. Setting 2 twice opens the sale price dialog and then closes it again.
        field = dialogIndex
        // The toggles read the current flags with !!, so each flag must be non-null; all start
        // false.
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
    /**
     * Must run before beginDistrictSearch, or the district results are never handled.
     */
    fun initDistrictSearch() {
        districtSearch.setOnDistrictSearchListener(districtSearchListener)
    }

    // 画区域
    private fun drawableRegionDistrictBoundsForMap(polyLines: List<List<LatLng>>) {
        // Only the last point list is drawn. The bounds use the raw points, while the polygon uses
        // points converted from the common coordinate type, and the map is fitted to a 1000 by 500
        // pixel box. The list must be non-empty and the controller set.
        val latLngBuilder: LatLngBounds.Builder = LatLngBounds.Builder()

        viewModelScope.launch {
            val polyLineList = mutableListOf<LatLng>()
            // 获取区域 最后一个
            for (controller in polyLines.last()) {
                // The bounds are taken before conversion, so the fitted view and the drawn outline
                // can differ slightly.
                latLngBuilder.include(controller)
                // 逆经纬度校正
                val transformCoordinate = CoordinateConverter()
                    .from(CoordinateConverter.CoordType.COMMON)
                    .coord(LatLng(controller.latitude, controller.longitude))
                    .convert()
                polyLineList.add(transformCoordinate)
            }
            // The fill alpha is 0, so only the 3-pixel outline shows.
            val ooPolyGon = PolygonOptions().points(polyLineList)
                .stroke(Stroke(3, 0xAA00FF00.toInt()))
                .fillColor(0x00FF0000)

            mapController.value!!.addOverlay(ooPolyGon)
            // Runs inside the launched coroutine on the main dispatcher, after the overlay is
            // added.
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
     * Searches "<city>市" and "<area>区"; a city "A" and area "B" give "A市" and "B区". The target
     * point is stored for later use, and a null area name sets an error instead of searching.
     */
    internal fun beginDistrictSearch(
        areaName: String?,
        targetLatLng: LatLng?,
        cityName: String? = defCityName
    ) {
        if (areaName != null) {
            val districtSearchOption = DistrictSearchOption()
                .cityName("${cityName}市")
                .districtName("${areaName}区")
            // Stored before the search starts so it is already in place when the asynchronous
            // result arrives.
            this.areaTargetLatLng = targetLatLng
            districtSearch.searchDistrict(districtSearchOption)
        } else {
            isLoadingErr.value = true
            errText = "行政区域为空"
        }

    }

    /**
     * Configures and starts the location client, with the listener registered first. Coordinates
     * come as bd09ll, the same type the map uses, so the fix can centre the nearby circle
     * directly.
     */
    fun initLocationOption() {
        val option = LocationClientOption()
        locationClient?.registerLocationListener(locationListener)
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll")
        // A scan span of 0 asks for a single fix; the listener also stops the client after its
        // first fix.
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
        // Nothing starts while locationClient is null.
        locationClient?.start()
    }

    /*
    * 以手机定位为圆心  半径根据fitterRadius决定 画圆*/
    private fun addNearbyRadiusCircleToMap() {
        // phone 获取到手机的 经纬度
        // 也就是我们选择附近时的 位置
        val lng = LatLng(userPhoneLat, userPhoneLng)
        // The radius is in kilometres and becomes metres here; radius 3 gives a 3000 m circle
        // around the user's position, which is 0,0 before a fix arrives.
        val option = CircleOptions()
            .center(lng)
            .radius(fitterRadius.value!! * 1000)
            .fillColor(0x1AFF5400) // 半透明填充
            .stroke(Stroke(1, 0x55FF5400))

        // The circle is kept only when the controller added it; cleanMapAndMarkerOptions later
        // forgets the reference.
        val addCircleOverlay = mapController.value?.addOverlay(option)
        //添加圆圈
        if (addCircleOverlay != null) {
            circleOverlay = addCircleOverlay
        }
    }

    // 筛选条件过多时 按memberCount个一组分组
    fun handleListByFourElement(
        sourceMap: Map<String, String>,
        memberCount: Int = 4
    ): List<List<Pair<String, String>>> {
        // With the default of 4, the group count is size / 4 rounded up. For example, 10 entries
        // give 3 groups, [0,4), [4,8) and [8,10), and an empty map gives an empty list.
        val arrayCount = ceil(sourceMap.size / 4.0).toInt()
        val targetList = mutableListOf<List<Pair<String, String>>>()
        val elementList = sourceMap.toList()
        for (index in 0 until arrayCount) {
            // A full group is cut while it ends before the list end; otherwise the group runs to
            // the end.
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

    /**
     * Clears the whole map and the overlay lists, then acts on the checked tab label: area, subway
     * or nearby. Any other label stops after the clearing.
     */
    fun areaAndBusinessClickSubmitButton() {
        mapController.value?.clear()
        cleanMapAndMarkerOptions()

        when (areaSubwayNearbyCheckedStr.value!!) {
            "区域" -> {
                // The area path needs lat and lng on the checked area; without them nothing moves
                // and the subway state is not reset.
                val position = fitterAreaBeans[areaFitterCheckedIndex]
                if (!position.lat.isNullOrBlank() && !position.lng.isNullOrBlank()) {
                    val districtLatLng = LatLng(position.lat!!.toDouble(), position.lng!!.toDouble())
                    when {
                        // 判断有几个商圈 点
                        businessFitterCheckedValues.isNotEmpty() -> {
                            // Several businesses centre the district at level 2. A single "不限"
                            // centres it at level 2, and a single named business moves to that
                            // business at level 3, which needs that child's lat and lng to be set.
                            if (businessFitterCheckedValues.size > 1) {
                                // 点击搜索 标记
                                moveTargetLatLng(districtLatLng, 2)
                            } else {
                                val children = position.children
                                if (children != null) {
                                    for (businessItem in children) {
                                        when {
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
                                                // The business coordinates are parsed with !!, so a
                                                // matched child without them throws.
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
                    // Choosing an area drops all subway selection, so the map listener goes back
                    // to normal mode.
                    standLocationList.toMutableList().clear()
                    standLocationList = listOf()
                    subwayStandOptionList.clear()
                    subwayStandOverlayList.clear()
                    citySearchKeyword = ""
                    subwayFitterCheckedIndex = 0
                    subwayLineCheckedIndex = 0
                    subwayStandCheckedMap = mapOf()
                    // The boundary request is sent even when no business is checked and no move
                    // happens.
                    queryDistrictBoundLocations()
                }
            }
            "地铁" -> {
                // A line is drawn only when stands are checked; then createSubwayOverlayForMap
                // starts the POI search for it.
                if (subwayStandCheckedMap.isNotEmpty()) {
                    createSubwayOverlayForMap()
                }
            }
            "附近" -> {
                // A radius of 0 does nothing beyond the clearing; otherwise the map moves to the
                // user at level 3, subway filters are cleared and the radius circle is drawn.
                if (fitterRadius.value!! > 0) {
                    moveTargetLatLng(LatLng(userPhoneLat, userPhoneLng), 3)
                    subwayStandCheckedMap = mapOf()
                    jsonBean.subways = ""
                    addNearbyRadiusCircleToMap()
                }
            }
        }
    }

    fun secondHousePriceClickSubmitButton() {
        // An empty index list means the typed range is used instead of preset ranges.
        // So does a list with nothing checked once a bound is typed: typing unchecks the presets.
        if (secondPriceFitterIdxs.isEmpty() || !secondPriceFitterIdxs.contains(1) && (inputMin + inputMax).isNotEmpty()) {
            // For example, "100" and "300" send one range, 100.0 to 300.0, and set the label to
            // 100-300万. Both inputs are compared as integers.
            if (this.inputMin.isNotEmpty() && this.inputMax.isNotEmpty()) {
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
            // Positions line up with secondTotalPriceFitterMap's value order. Each value is
            // "start-end", and each checked position reassigns the list, so after the loop it
            // holds the range of the last checked position.
            secondPriceFitterIdxs.forEachIndexed { index, i ->
                when (i) {
                    1 -> {
                        val chooseValues = DataConstant.secondTotalPriceFitterMap.values.toList()
                        val selectText = chooseValues[index]

                        val startPrice = selectText.split("-")[0]
                        val endPrice = selectText.split("-")[1]
                        val differPrice = MapFinderJsonBeanPrice()
                        differPrice.startPriceD = startPrice.toDouble()
                        differPrice.endPriceD = endPrice.toDouble()
                        jsonBean.priceDtoListD = mutableListOf(differPrice).toList()
                    }
                }
            }
        }

        mapBusinessHouseBeans.toMutableList().clear()
        mapBusinessHouseBeans = listOf()

        mapPlotHouseBeans.toMutableList().clear()
        mapPlotHouseBeans = listOf()

        // Clearing the level 2 and 3 lists first makes the new results replace, rather than merge
        // with, the old markers.
        fitterFinishToRequestData() // 筛选完毕 请求数据
    }

    /**
     * 提交新房价格筛选器
     */
    fun newHousePriceClickSubmitButton(){
        // Forces the area type 4 whatever the zoom level is. Total mode clears the average bounds
        // and fills priceDtoListD, while average mode fills priceAvgListD, either from the typed
        // range or from a preset map entry.
        jsonBean.type = 4
        if (newHousePriceTotalChecked){
            jsonBean.avgPriceStart = null
            jsonBean.avgPriceEnd = null
            // An index of -1 means no preset is chosen, so the typed range applies; the inputs are
            // compared as integers here.
            if (newHousePriceTotalIndex == -1){
                if (inputMin.isNotEmpty() && inputMax.isNotEmpty()){
                    if (inputMin.toInt()<=inputMax.toInt()){
                        val mapFitterPriceBean = MapFinderJsonBeanPrice()
                        mapFitterPriceBean.startPriceD = inputMin.toDouble()
                        mapFitterPriceBean.endPriceD = inputMax.toDouble()
                        jsonBean.priceDtoListD = listOf(mapFitterPriceBean)
                    }
                    fitterPriceLabelStr.value = "$inputMin-${inputMax}万"
                }else if (inputMin.isEmpty() && inputMax.isNotEmpty()){
                    val mapFitterPriceBean = MapFinderJsonBeanPrice()
                    mapFitterPriceBean.endPriceD = inputMax.toDouble()
                    jsonBean.priceDtoListD = listOf(mapFitterPriceBean)
                    //不用改变fitterPriceLabelStr
                }else if (inputMax.isEmpty() && inputMin.isNotEmpty()){
                    val mapFitterPriceBean = MapFinderJsonBeanPrice()
                    mapFitterPriceBean.startPriceD = inputMin.toDouble()
                    jsonBean.priceDtoListD = listOf(mapFitterPriceBean)
                    //不用改变fitterPriceLabelStr
                }
            }else{
                // The preset's key becomes the label. A value of the form "a-b" replaces both
                // price lists, with the average list emptied, and rewrites the label; a value
                // without "-" changes only the label.
                val priceStr = DataConstant.newTotalPriceFitterMap.values.toList()[newHousePriceTotalIndex]
                fitterPriceLabelStr.value = DataConstant.newTotalPriceFitterMap.keys.toList()[newHousePriceTotalIndex]
                if (priceStr.contains("-")){
                    val values = priceStr.split("-")
                    val mapFitterPriceBean = MapFinderJsonBeanPrice()
                    mapFitterPriceBean.startPriceD = values.first().toDouble()
                    mapFitterPriceBean.endPriceD = values.last().toDouble()
                    jsonBean.priceDtoListD = listOf(mapFitterPriceBean)
                    jsonBean.priceAvgListD = emptyList()
                    fitterPriceLabelStr.value = "${values.first()}-${values.last()}万"
                }
            }
        }else{//均价
            // Average custom inputs are compared as doubles, so decimals are accepted here.
            if (newHousePriceAveIndex == -1){
                jsonBean.totalPriceEnd = null
                jsonBean.totalPriceStart = null
                if (inputMin.isNotEmpty() && inputMax.isNotEmpty()){
                    if (inputMin.toDouble()<=inputMax.toDouble()){
                        val mapFitterPriceBean = MapFinderJsonBeanPrice()
                        mapFitterPriceBean.startPriceD = inputMin.toDouble()
                        mapFitterPriceBean.endPriceD = inputMax.toDouble()
                        jsonBean.priceAvgListD = listOf(mapFitterPriceBean)
                    }
                    // The label truncates to whole numbers; inputs "1.5" and "3" give 1-3万/㎡.
                    fitterPriceLabelStr.value = "${inputMin.toDouble().toInt()}-${inputMax.toDouble().toInt()}万/㎡"
                }else if (inputMin.isNotEmpty()){
                    val mapFitterPriceBean = MapFinderJsonBeanPrice()
                    mapFitterPriceBean.startPriceD = inputMin.toDouble()
                    jsonBean.priceAvgListD = listOf(mapFitterPriceBean)
                    // A single bound labels the filter as above or below that value.
                    fitterPriceLabelStr.value = "${inputMin}万以上"
                }else if (inputMax.isNotEmpty()){
                    val mapFitterPriceBean = MapFinderJsonBeanPrice()
                    mapFitterPriceBean.endPriceD = inputMax.toDouble()
                    jsonBean.priceAvgListD = listOf(mapFitterPriceBean)
                    fitterPriceLabelStr.value = "${inputMax}万以下"
                }
            }else{
                val priceStr = DataConstant.newAveragePriceFitterMap.values.toList()[newHousePriceAveIndex]
                fitterPriceLabelStr.value = DataConstant.newAveragePriceFitterMap.keys.toList()[newHousePriceAveIndex]
                // Like the total preset, this replaces the average list, empties the total list
                // and relabels.
                if (priceStr.contains("-")){
                    val values = priceStr.split("-")
                    val mapFitterPriceBean = MapFinderJsonBeanPrice()
                    mapFitterPriceBean.startPriceD = values.first().toDouble()
                    mapFitterPriceBean.endPriceD = values.last().toDouble()
                    jsonBean.priceAvgListD = listOf(mapFitterPriceBean)
                    jsonBean.priceDtoListD =  emptyList()
                    fitterPriceLabelStr.value = "${values.first()}-${values.last()}万/㎡"
                }
            }
        }
        //清空新房、公寓、商铺等地图Overlay
        mapBusinessHouseBeans.toMutableList().clear()
        mapBusinessHouseBeans = emptyList()
        mapPlotHouseBeans.toMutableList().clear()
        mapPlotHouseBeans = emptyList()
        // Old markers are cleared before the request so the results replace them.
        fitterFinishToRequestData()
    }

    /**
     * 提交租房价格筛选器
     */
    fun rentHousePriceClickSubmitButton(){
        // An empty list means custom min/max input. Otherwise each entry is 1 (preset selected) or
        // 0, aligned by position with rentPriceFitterMap's order.
        // Nothing checked with a bound typed is custom input too (typing unchecks the presets);
        // the presets submitted before are dropped.
        if (rentPriceFilterIndexs.isEmpty() || !rentPriceFilterIndexs.contains(1) && (inputMin + inputMax).isNotEmpty()){
            // Preset ranges are dropped first, so custom input replaces them.
            jsonBean.priceDtoListD = listOf()
            if (inputMin.isNotEmpty() && inputMax.isNotEmpty()){
                //输入了最小值和最大值
                if (inputMin.toInt()>inputMax.toInt()){
                    //如果最小值大于最大值，交换它们。
                    jsonBean.priceStart = inputMax
                    // When the minimum exceeds the maximum, the bounds are stored swapped and
                    // written back to the inputs; for example "5000" and "2000" become 2000 to
                    // 5000 and the label 2000-5000元.
                    jsonBean.priceEnd = inputMin
                    inputMin = jsonBean.priceStart ?: ""
                    inputMax = jsonBean.priceEnd ?: ""

                }
                // The label uses the inputs after any swap.
                fitterRentLabelStr.value = "$inputMin-${inputMax}元"
            }else if (inputMin.isEmpty()){
                //没有输入最小值
                jsonBean.priceStart = "0"
                //不用改变fitterRentLabelStr
            }else if (inputMax.isEmpty()){
                //没有输入最大值
                jsonBean.priceEnd = "0"
                //不用改变fitterRentLabelStr
            }
     } else{
            jsonBean.priceDtoListD.toMutableList().clear()
            jsonBean.priceDtoListD = listOf()
            // Unlike the second-hand presets, every checked position adds its range; indexes
            // [0,1,0,1,0,0,0] send two ranges.
            rentPriceFilterIndexs.forEachIndexed { index, i ->
                if (i == 1){
                    //选择了
                    //得到租房价格筛选器选中的index。
                    val priceStr = DataConstant.rentPriceFitterMap.values.toList()[index]
                    // Each preset value must be "start-end" with integer parts.
                    val start = priceStr.split("-")[0]
                    val end = priceStr.split("-")[1]
                    val mapFitterPriceBean = MapFinderJsonBeanPrice(start.toInt(), end.toInt())
                    val alsoPriceItems = jsonBean.priceDtoListD.toMutableList()
                    alsoPriceItems.add(mapFitterPriceBean)
                    jsonBean.priceDtoListD = alsoPriceItems.toList()
                }
            }
     }
        //清空新房、公寓、商铺等地图Overlay
        mapBusinessHouseBeans.toMutableList().clear()
        mapBusinessHouseBeans = emptyList()
        mapPlotHouseBeans.toMutableList().clear()
        mapPlotHouseBeans = emptyList()
        // Clearing the level 2 and 3 lists first lets the new results replace the old markers.
        fitterFinishToRequestData()
    }


    /**
     * Clearing first also empties regionOverlayOptionList, which lets a level 1 query request area
     * data again.
     */
    fun fitterFinishToRequestData(){
        cleanMapAndMarkerOptions()
        queryMapMarkData()
    }

    /**
     * Sets "多选" when any of the size, age, direction, elevator or struct value lists has entries.
     * Otherwise the label is left unchanged unless reset is true, in which case it returns to the
     * default.
     */
    fun moreLabelChange(reset:Boolean = false){
        if (reset){
            fitterMoreLabelStr.value = "更多"
        }else{
            if (sizeMoreFitterValues.isNotEmpty()){
                fitterMoreLabelStr.value = "多选"
            }

            if (ageFitterValues.isNotEmpty()){
                fitterMoreLabelStr.value = "多选"
            }

            if (directionFitterValues.isNotEmpty()){
                fitterMoreLabelStr.value = "多选"
            }

            if (elevatorFitterValues.isNotEmpty()){
                fitterMoreLabelStr.value = "多选"
            }

            if (structFitterValues.isNotEmpty()){
                fitterMoreLabelStr.value = "多选"
            }
        }
    }


    /**
     * Resets the area, business, subway and nearby choices and their request fields. The emptied
     * stand map returns the map listener to normal mode, and a request follows only when asked
     * for.
     */
    fun cleanAreaFitterData(isNeedRequestData: Boolean = true){
        //重置index为0
        areaFitterCheckedIndex = 0
        val businessValues = businessFitterCheckedValues.toMutableList()
        businessValues.clear()
        businessFitterCheckedValues = businessValues.toList()
        fitterBusinessBean = emptyList()
        fitterLineStandBeans = emptyList()
        //重置index为0
        subwayFitterCheckedIndex = 0
        //重置index为0
        nearbyFitterCheckedIndex = 0
        // A radius of 0 makes the nearby submit a no-op until a new radius is chosen.
        fitterRadius.value = 0
        //重置index为0
        subwayFitterCheckedIndex = 0
        subwayLineCheckedIndex = 0
        subwayStandCheckedMap = emptyMap()
        jsonBean.areaId = null
        jsonBean.businessId = null
        fitterAreaLabelStr.value = "区域"
        jsonBean.radius = null
        jsonBean.subways = null
        if (isNeedRequestData){
            fitterFinishToRequestData()
        }
    }

    /**
     * Resets the typed bounds, preset indexes, total bounds and price ranges, and the label.
     */
    fun cleanSecondPriceFitterData(isNeedRequestData: Boolean = true){
        inputMin = ""
        inputMax = ""
        val priceIdxs = secondPriceFitterIdxs.toMutableList()
        priceIdxs.clear()
        secondPriceFitterIdxs = priceIdxs.toList()
        jsonBean.totalPriceStart = null
        jsonBean.totalPriceEnd = null
        jsonBean.priceDtoListD = listOf()
        fitterPriceLabelStr.value = "价格"
        if (isNeedRequestData){
            fitterFinishToRequestData()
        }
    }

    /**
     * Clears both the total and average filters, because the new-house dialog can fill either.
     */
    fun cleanNewHousePriceFitterData(isNeedRequestData: Boolean = true){
        inputMin = ""
        inputMax = ""
        newHousePriceTotalIndex = -1
        newHousePriceAveIndex = -1
        jsonBean.totalPriceStart = null
        jsonBean.totalPriceEnd = null

        jsonBean.avgPriceStart = null
        jsonBean.avgPriceEnd = null
        jsonBean.priceDtoListD = listOf()
        jsonBean.priceAvgListD = listOf()
        fitterPriceLabelStr.value = "价格"
        if (isNeedRequestData){
            fitterFinishToRequestData()
        }
    }

    /**
     * Resets the rent presets to seven unchecked positions; unlike the other resets it always
     * requests data.
     */
    fun cleanRentHousePriceFitterData(){
        inputMin = ""
        inputMax = ""
        //全部置空
        rentPriceFilterIndexs.toMutableList().clear()
        rentPriceFilterIndexs = listOf(0,0,0,0,0,0,0)
        jsonBean.priceStart = null
        jsonBean.priceEnd = null
        jsonBean.priceDtoListD = listOf()
        fitterRentLabelStr.value = "租金"
        fitterFinishToRequestData()
    }
    /**
     * Empties the room choices and the door fields in the request.
     */
    fun cleanRoomFitterData(isNeedRequestData: Boolean = true){
        val roomValues = roomFitterValues.toMutableList()
        roomValues.clear()
        roomFitterValues = roomValues.toList()
        //清除jsonbean户型数据
        jsonBean.door = null
        jsonBean.doorStar = null
        fitterRoomLabelStr.value = "房型"
        if (isNeedRequestData){
            fitterFinishToRequestData()
        }
    }

    /**
     * Each pair is reset the same way: Keys reassigned as an empty list for recomposition, Values
     * cleared in place.
     */
    fun cleanMoreFitterData(isNeedRequestData: Boolean = true){
        val sizeMoreKeys = sizeMoreFitterKeys.toMutableList()
        sizeMoreKeys.clear()
        sizeMoreFitterKeys = sizeMoreKeys.toList()
        sizeMoreFitterValues.clear()

        val newHouseTypeKeys = newHouseTypeFitterKeys.toMutableList()
        newHouseTypeKeys.clear()
        newHouseTypeFitterKeys = newHouseTypeKeys.toList()
        newHouseTypeValues.clear()

        val sellStatusKeys = sellStatusFitterKeys.toMutableList()
        sellStatusKeys.clear()
        sellStatusFitterKeys = sellStatusKeys.toList()
        sellStatusValues.clear()

        val furnishKeys = furnishFitterKeys.toMutableList()
        furnishKeys.clear()
        furnishFitterKeys = furnishKeys.toList()
        furnishFitterValues.clear()

        val furnishRentKeys = furnishRentFitterKeys.toMutableList()
        furnishRentKeys.clear()
        furnishRentFitterKeys = furnishRentKeys.toList()
        furnishRentValues.clear()

        val openKeys = openFitterKeys.toMutableList()
        openKeys.clear()
        openFitterKeys = openKeys.toList()
        openFitterValues.clear()

        val ageKeys = ageFitterKeys.toMutableList()
        ageKeys.clear()
        ageFitterKeys = ageKeys.toList()
        ageFitterValues.clear()

        val directionKeys = directionFitterKeys.toMutableList()
        directionKeys.clear()
        directionFitterKeys = directionKeys.toList()
        directionFitterValues.clear()

        val elevatorKeys = elevatorFitterKeys.toMutableList()
        elevatorKeys.clear()
        elevatorFitterKeys = elevatorKeys.toList()
        elevatorFitterValues.clear()

        val structKeys = structFitterKeys.toMutableList()
        structKeys.clear()
        structFitterKeys = structKeys.toList()
        structFitterValues.clear()

        val payKeys = payFitterKeys.toMutableList()
        payKeys.clear()
        payFitterKeys = payKeys.toList()
        payFitterValues.clear()

        val floorKeys = floorFitterKeys.toMutableList()
        floorKeys.clear()
        floorFitterKeys = floorKeys.toList()
        floorFitterValues.clear()

        // The request fields fed by the More dialog are emptied; the building area list becomes
        // empty rather than null.
        jsonBean.areaBegin = null
        jsonBean.areaEnd = null
        jsonBean.buildAreaDtoList = listOf()
        jsonBean.nature = null
        jsonBean.status = null
        jsonBean.fixtures = null
        jsonBean.openTime = null
        jsonBean.elevator = null
        jsonBean.buildStructure = null
        jsonBean.buildAge = null
        jsonBean.direction = null
        jsonBean.payment = null
        jsonBean.whichFloor = null
        if (isNeedRequestData){
            fitterFinishToRequestData()
        }
    }

    /**
     * 重置全部数据
     */
    fun cleanAllData(){
        //筛选器状态置空
        fitterAreaLabelStr.value = "区域"
        fitterRoomLabelStr.value = "房型"
        fitterMoreLabelStr.value = "更多"

        //租房Tab显示租金，其余显示价格
        if (tabIndex.value!! == 2){
            // The price label's default depends on the tab, because tab 2 shows rent.
            fitterPriceLabelStr.value = "租金"
        }else{
            fitterPriceLabelStr.value = "价格"
        }


        //地图数据置空
        //区域楼盘Bean
        val areaHouseBeans = mapAreaHouseBeans.toMutableList()
        // The three marker lists are reassigned empty so recomposition drops the markers.
        areaHouseBeans.clear()
        mapAreaHouseBeans = areaHouseBeans.toList()
        //区域内商业楼盘Bean
        val businessHouseBeans = mapBusinessHouseBeans.toMutableList()
        businessHouseBeans.clear()
        mapBusinessHouseBeans = businessHouseBeans.toList()
        //区域内小区楼盘Bean
        val plotHouseBeans = mapPlotHouseBeans.toMutableList()
        plotHouseBeans.clear()
        mapPlotHouseBeans = plotHouseBeans.toList()
        //请求jsonbean清空,View置空
        cleanMapAndMarkerOptions()
        // The bean is replaced before the filter resets, so they clear fields on the new bean.
        // Every reset gets false, so no request fires here; the next map status change queries
        // again.
        cleanJsonBean()

        //筛选器参数清空
        cleanAreaFitterData(false)
        cleanSecondPriceFitterData(false)
        cleanNewHousePriceFitterData(false)
        cleanRoomFitterData(false)
        cleanMoreFitterData(false)
        // Finally clears everything still drawn on the map, including overlays not tracked in the
        // lists.
        mapController.value?.clear()
    }

    /**
     * Both result listeners must be wired before createSubwayOverlayForMap starts the POI search
     * that leads to the bus line search.
     */
    fun initPoiSearch(){
        poiSearch.setOnGetPoiSearchResultListener(searchListener)
        busLineSearch.setOnGetBusLineSearchResultListener(busLineSearchListener)
    }
    /**
     * Builds a 10 dp round view from the map view's context, so mapLiveData must be set.
     */
    fun standCircleMarkerForBusLine() : View{
        val circleSize = DisplayUtils.dip2px(mapLiveData.value!!.context, 10f)
        val circleContainer = LinearLayoutCompat(mapLiveData.value!!.context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(circleSize, circleSize)
            setBackgroundResource(R.drawable.round_metro_stand_bg)
        }
        return circleContainer
    }
    /**
     * Draws a 1000 m circle around the checked stand; without a stand, or without a controller,
     * the field stays unchanged.
     */
    fun addNearbyCircleForMetroStand(){
        if (metroStandCheckedLatLng == null) return
        standNearbyCircleOverlay = mapController.value?.addOverlay(
            CircleOptions()
                .center(metroStandCheckedLatLng)
                .radius(1000)
                .fillColor(0x1AFF5400)
                .stroke(Stroke(1, 0x55FF5400))) ?: return
    }
    // Collects the stands with coordinates of the first checked line, then searches that line as a POI
    private fun createSubwayOverlayForMap(){
        // Resets the stand lists before collecting the stands again.
        if (standLocationList.isNotEmpty()){
            standLocationList.toMutableList().clear()
            standLocationList = emptyList()
            subwayStandOptionList.clear()
            subwayStandOverlayList.clear()
        }
        if (plotOverlayList.isNotEmpty()){
            mapController.value?.removeOverLays(plotOverlayList)
            plotOverlayOptionList.clear()
            plotOverlayList.clear()
        }
        mapPlotHouseBeans.toMutableList().clear()
        mapPlotHouseBeans = emptyList()
        // Uses the map's first key, which is the only line the checked map allows. The line's name
        // becomes the keyword, and only stands with both coordinates are kept, in line order, so
        // the bus line handler can mark the first and last.
        for (item in fitterSubwayLineBeans){
            if (item.id == subwayStandCheckedMap.keys.first()){
                citySearchKeyword = item.name ?: ""
                for (standItem in item.children){
                    if(!standItem.lat.isNullOrEmpty() && !standItem.lng.isNullOrEmpty()) {
                        val updateList = standLocationList.toMutableList()
                        updateList.add(standItem)
                        standLocationList = updateList.toList()
                    }
                }
                break
            }
        }
        // Searches the city for the line name prefixed with the subway keyword; scope 2 is passed
        // as is.
        val citySearchOption = PoiCitySearchOption()
            .city(defCityName)
            .keyword("地铁$citySearchKeyword")
            .scope(2)
        poiSearch.searchInCity(citySearchOption)
    }
    /**
     * Removes the tracked overlays from the map and empties their lists. The stand circle and
     * nearby circle references are only dropped, not removed from the map. The line overlay is
     * taken off the map but kept for reuse.
     */
    private fun cleanMapAndMarkerOptions() {
        mapController.value?.removeOverLays(regionOverlayList)
        mapController.value?.removeOverLays(districtOverlayList)
        mapController.value?.removeOverLays(plotOverlayList)
        mapController.value?.removeOverLays(startEndOverlayList)
        mapController.value?.removeOverLays(subwayStandOverlayList)
        regionOverlayOptionList.clear()
        regionOverlayList.clear()
        districtOverlayList.clear()
        districtOverlayOptionList.clear()
        plotOverlayList.clear()
        plotOverlayOptionList.clear()
        startEndOverlayList.clear()
        subwayStandOverlayList.clear()
        subwayStandOptionList.clear()
        standNearbyCircleOverlay = null
        subwayLineOverlay?.removeFromMap()
        circleOverlay = null
    }
    /**
     * Copies the filter fields into a fresh bean scoped to the checked plot. Bounds, type, paging,
     * area, business, subway, radius, building age, direction and the price and area range lists
     * are not copied.
     */
    private fun mapRequestJsonBeanToListJsonBean(): MapFinderJsonBean{
        return MapFinderJsonBean().apply {
            villageId = plotCheckedId
            totalPriceStart = jsonBean.totalPriceStart
            totalPriceEnd = jsonBean.totalPriceEnd
            door = jsonBean.door
            doorStar = jsonBean.doorStar
            areaBegin = jsonBean.areaBegin
            areaEnd = jsonBean.areaEnd
            nature = jsonBean.nature
            status = jsonBean.status
            fixtures = jsonBean.fixtures
            openTime = jsonBean.openTime
            elevator = jsonBean.elevator
            buildStructure = jsonBean.buildStructure
            payment = jsonBean.payment
            whichFloor = jsonBean.whichFloor
            priceStart = jsonBean.priceStart
            priceEnd = jsonBean.priceEnd
            avgPriceStart = jsonBean.avgPriceStart
            avgPriceEnd = jsonBean.avgPriceEnd
        }
    }

    /**
     * Holds the bus line result handling, which acts on the model passed in.
     */
    private companion object {

        /**
         * Ignores null or failed results. Creates the line overlay once with the current
         * controller and reuses it, draws the line and zooms to it, then replaces the start and
         * end markers with the first and last collected stands. standLocationList must be
         * non-empty, with parseable coordinates.
         */
        private fun handleBusLineResult(model: MapFinderViewModel, busLineResult: BusLineResult?) {
            if (busLineResult == null || busLineResult.error != SearchResult.ERRORNO.NO_ERROR) return
            if (model.subwayLineOverlay == null) {
                model.subwayLineOverlay = BusLineOverlay(model.mapController.value, model)
            }
            model.subwayLineOverlay?.setData(busLineResult)
            model.subwayLineOverlay?.addToMap()
            model.subwayLineOverlay?.zoomToSpan()
            // Old start and end markers are removed so only the current line's pair remains.
            if (model.startEndOverlayList.isNotEmpty()) {
                model.mapController.value?.removeOverLays(model.startEndOverlayList)
                model.startEndOverlayList.clear()
            }
            val startStandBean = model.standLocationList.first()
            val endStandBean = model.standLocationList.last()
            val startLatLng = LatLng(startStandBean.lat!!.toDouble(), startStandBean.lng!!.toDouble())
            val endLatLng = LatLng(endStandBean.lat!!.toDouble(), endStandBean.lng!!.toDouble())
            val startMarkerOptions = MarkerOptions()
                .position(startLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_metro_start))
            val endMarkerOptions = MarkerOptions()
                .position(endLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_metro_end))
            model.mapController.value?.addOverlay(startMarkerOptions)?.let { model.startEndOverlayList.add(it) }
            model.mapController.value?.addOverlay(endMarkerOptions)?.let { model.startEndOverlayList.add(it) }
            // Stands with status 1 that are checked are gathered, and the view moves to the first
            // of them at zoom 15. That zoom falls in the [14, 16) band, so the finish listener
            // treats the result as level 2.
            val matchStandBean = model.fitterLineStandBeans.stream().filter { it.status?.toInt() == 1 && it.checkedStatus == 1 }.collect(Collectors.toList())
            if (matchStandBean.size > 0) {
                val checkedStand = matchStandBean[0]
                val standLatLng = checkedStand.lat?.toDouble()?.let { standLat ->
                    checkedStand.lng?.toDouble()?.let { standLng -> LatLng(standLat, standLng) }
                }
                // The stand is placed at the screen centre, which needs the display size to be
                // set.
                val pointStand = Point(model.displayWidthPixel / 2, model.displayHeightPixel / 2)
                val mapStatus = MapStatus.Builder()
                    .target(standLatLng)
                    .zoom(15f)
                    .targetScreen(pointStand)
                    .build()
                val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus)
                model.mapController.value?.animateMapStatus(mapStatusUpdate, 300)
            }
        }
    }
}
