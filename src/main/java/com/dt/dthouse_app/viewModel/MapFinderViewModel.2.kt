package com.dt.dthouse_app.viewModel

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.dt.dthouse_app.bean.mapFinder.AreaAndBusinessBean
import com.dt.dthouse_app.bean.mapFinder.BusinessRoomBean
import com.dt.dthouse_app.bean.mapFinder.MapHouseSourceBean
import com.dt.dthouse_app.bean.mapFinder.MapPlotDetailedBean
import com.dt.dthouse_app.bean.mapFinder.SubwayLineBean
import com.dt.dthouse_app.bean.mapFinder.SubwayLineStandBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository
import javax.inject.Inject

/**
 * ModalBottomSheetState is an experimental Material API, so this marker makes every user of this
 * class opt in too.
 */
@ExperimentalMaterialApi
class MapFinderViewModel : ViewModel() {

    //是否初始化百度地图
    var initRequest = false

    //是否是首次加载的地图
    var firstJsonBean: MapFinderJsonBean? = null


    /**
     * Field injection: nothing in this class assigns it, so any read before an injector fills it
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mapFinderRepository: MapFinderRepository

    /**
     * Null until a client is assigned; callers must check before starting or stopping location.
     */
    var locationClient: LocationClient? = null

    /**
     * Stays null until the screen supplies its sheet state, so every use needs a null check.
     */
    var rememberModalBottomSheetState: ModalBottomSheetState? = null

    /**
     * Stays 0 until real display sizes are set, so any ratio built from these must wait for them.
     */
    var displayWidthPixel: Int = 0
    var displayHeightPixel: Int = 0

    //显示类型 {"二手房":0，"新房":1，"租房":2}
    val houseTypeList: MutableList<String> = mutableListOf("二手房", "新房", "租房")

    //区域附近地铁（板块）
    val areaTypeFitterList: List<String> = listOf("区域", "地铁", "附近")

    //附近距离
    val nearbyFitterList: List<String> = listOf("不限", "1km", "2km", "3km", "4km", "5km")

    //区域附近地铁（板块）的选择项
    var areaSubwayNearbyCheckedStr = MutableLiveData("区域")

    //获取焦点
    val interactionSource = MutableLiveData(MutableInteractionSource())

    //区域
    var fitterAreaLabelStr = MutableLiveData("区域")

    //价格
    var fitterPriceLabelStr = MutableLiveData("价格")

    //租金
    var fitterRentLabelStr = MutableLiveData("租金")

    //房型
    var fitterRoomLabelStr = MutableLiveData("房型")


    //更多
    var fitterMoreLabelStr = MutableLiveData("更多")

    //更多 title init width
    var moreFitterButtonWidth: Dp = 0.dp


    /**
     * None of the lateinit LiveData holders here get a value in this class. They must be assigned
     * before any composable observes them, or the read throws.
     */
    lateinit var tabIndex: MutableLiveData<Int>

    lateinit var mapLiveData: MutableLiveData<MapView>
    lateinit var mapController: MutableLiveData<BaiduMap>

    //抽屉是否可展开
    lateinit var isShowBotSheetList: MutableLiveData<Boolean>

    lateinit var isLoadingErr: MutableLiveData<Boolean>
    lateinit var errText: String

    //二手房数据
    lateinit var secondHouseVisibleCount: MutableLiveData<Int>

    //新房数据
    lateinit var newHouseVisibleCount: MutableLiveData<Int>

    //租房数据
    lateinit var rentHouseVisibleCount: MutableLiveData<Int>

    //每个楼盘详细
    lateinit var plotDetailedBean: MutableLiveData<MapPlotDetailedBean>


    /**
     * Plain lateinit Strings: the city coordinates are held as text, and each must be set before
     * first read.
     */
    lateinit var defCityName: String

    lateinit var cityLat: String
    lateinit var cityLng: String
    lateinit var userId: String

    lateinit var flutterDataParamsJsonStr: String

    lateinit var jsonBean: MapFinderJsonBean

    //地图放大等级
    lateinit var zoomStatus: MutableLiveData<Int>

    /**
     * 显示区域信息
     */
    //区域
    lateinit var regionOverlayOptionList: List<OverlayOptions>
    lateinit var regionOverlayList: List<Overlay>

    //县区
    lateinit var districtOverlayOptionList: List<OverlayOptions>
    lateinit var districtOverlayList: List<Overlay>

    //地址定位圆形
    var circleOverlay: Overlay? = null
    var userPhoneLat: Double = 0.0
    var userPhoneLng: Double = 0.0

    //楼盘
    lateinit var plotOverlayOptionList: List<OverlayOptions>
    lateinit var plotOverlayList: List<Overlay>

    //均价
    lateinit var plotSecondAvgPrice: MutableLiveData<String>
    lateinit var plotSubStr: MutableLiveData<String>

    //区域板块弹出窗
    lateinit var isShowAreaDialog: MutableLiveData<Boolean>

    lateinit var isShowSalePriceDialog: MutableLiveData<Boolean>

    lateinit var isShowRentPriceDialog: MutableLiveData<Boolean>

    /**
     * Each public property below wraps a private MutableState, so assigning it triggers Compose
     * recomposition. Reading or writing one before its state is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var isPlotCheckedState: MutableState<Boolean>
    var isPlotChecked: Boolean
        get() = isPlotCheckedState.value
        set(value) {
            isPlotCheckedState.value = value
        }

    private lateinit var isShowNewHousePlotState: MutableState<Boolean>
    var isShowNewHousePlot: Boolean
        get() = isShowNewHousePlotState.value
        set(value) {
            isShowNewHousePlotState.value = value
        }

    /**
     * The type is a read-only List, so updates must assign a new list. Only that assignment
     * changes the state value Compose watches.
     */
    private lateinit var mapAreaHouseBeansState: MutableState<List<MapHouseSourceBean>>
    var mapAreaHouseBeans: List<MapHouseSourceBean>
        get() = mapAreaHouseBeansState.value
        set(value) {
            mapAreaHouseBeansState.value = value
        }

    private lateinit var mapBusinessHouseBeansState: MutableState<List<MapHouseSourceBean>>
    var mapBusinessHouseBeans: List<MapHouseSourceBean>
        get() = mapBusinessHouseBeansState.value
        set(value) {
            mapBusinessHouseBeansState.value = value
        }

    private lateinit var mapPlotHouseBeansState: MutableState<List<MapHouseSourceBean>>
    var mapPlotHouseBeans: List<MapHouseSourceBean>
        get() = mapPlotHouseBeansState.value
        set(value) {
            mapPlotHouseBeansState.value = value
        }

    private lateinit var fitterAreaBeansState: MutableState<List<AreaAndBusinessBean>>
    var fitterAreaBeans: List<AreaAndBusinessBean>
        get() = fitterAreaBeansState.value
        set(value) {
            fitterAreaBeansState.value = value
        }

    private lateinit var fitterBusinessBeanState: MutableState<List<BusinessRoomBean>>
    var fitterBusinessBean: List<BusinessRoomBean>
        get() = fitterBusinessBeanState.value
        set(value) {
            fitterBusinessBeanState.value = value
        }

    private lateinit var fitterSubwayLineBeansState: MutableState<List<SubwayLineBean>>
    var fitterSubwayLineBeans: List<SubwayLineBean>
        get() = fitterSubwayLineBeansState.value
        set(value) {
            fitterSubwayLineBeansState.value = value
        }

    private lateinit var fitterLineStandBeansState: MutableState<List<SubwayLineStandBean>>
    var fitterLineStandBeans: List<SubwayLineStandBean>
        get() = fitterLineStandBeansState.value
        set(value) {
            fitterLineStandBeansState.value = value
        }
}
