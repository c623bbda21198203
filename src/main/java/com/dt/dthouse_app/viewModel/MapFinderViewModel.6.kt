package com.dt.dthouse_app.viewModel

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.dt.dthouse_app.bean.mapFinder.BusinessRoomBean
import com.dt.dthouse_app.bean.mapFinder.MapPlotDetailedBean
import com.dt.dthouse_app.bean.mapFinder.SubwayLineBean
import com.dt.dthouse_app.bean.mapFinder.SubwayLineStandBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.components.map.areaMapMarkerForOverlayList
import com.dt.dthouse_app.components.map.businessMarkerForOverlayList
import com.dt.dthouse_app.components.map.createMarkerForMetroStand
import com.dt.dthouse_app.components.map.plotMarkerForOverlayList
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapFinderViewModel : ViewModel() {

    /**
     *  当前选中的正在展示的tab
     *  0 -> 二手房
     *  1 -> 新房
     *  2 -> 租房
     */
    val tabIndex: MutableLiveData<Int> = MutableLiveData()

    /**
     * 百度地图对象
     */
    val mapController = MutableLiveData<BaiduMap>()

    /**
     * 错误提示信息
     */
    var errText = ""
    var isLoadingErr = MutableLiveData<Boolean>()

    /**
     * 二手房可视范围内数量
     */
    var secondHouseVisibleCount = MutableLiveData<Int>()

    /**
     * 新房可视范围内数量
     */
    var newHouseVisibleCount = MutableLiveData<Int>()

    /**
     * 租房可视范围内数量
     */
    var rentHouseVisibleCount = MutableLiveData<Int>()

    /**
     * 地图找房请求参数
     */
    var jsonBean = MapFinderJsonBean()

    /**
     * 当前地图缩放状态
     * 1 -> 展示区域
     * 2 -> 展示商圈
     * 3 -> 展示小区
     */
    val zoomStatus = MutableLiveData<Int>()

    /**
     * 根据当前tab请求小区房源数据
     */
    fun queryPlotHouseSource() {
        // tabIndex must already hold a value or this throws. Values other than 0 to 2 do nothing.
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
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadAreaDataByCity()
            }

        }
    }

    /**
     * 获取当前城市所有地铁线路
     */
    fun querySubwayLines() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadSubwayLines()
            }
        }
    }

    /**
     * 筛选项参数
     */
    var areaIdByFitter: String? = null
    var subwayLineCheckedIndex = 0
    /**
     * Exactly one area is marked checked. An index out of range unchecks all, leaves
     * areaIdByFitter unchanged and empties the business list.
     */
    fun changeCheckedArea(checkedIndex: Int) {
        val mutableList = fitterAreaBeans.toMutableList()
        val businessRoomList = mutableListOf<BusinessRoomBean>()
        mutableList.forEachIndexed { index, areaAndBusinessBean ->
            if (index == checkedIndex) {
                areaAndBusinessBean.checked = true
                // Area id "0" means no area filter.
                areaIdByFitter = if (areaAndBusinessBean.id == "0") {
                    null
                } else {
                    areaAndBusinessBean.id
                }
                // The "不限" business entry is added only when the area has children; otherwise the
                // business list is empty.
                areaAndBusinessBean.children?.let { childrenList ->
                    if (childrenList.isNotEmpty()) {
                        val allBean = BusinessRoomBean("0", name = "不限", checked = true)
                        businessRoomList.add(allBean)
                        businessRoomList.addAll(childrenList)
                    }
                }
            } else {
                areaAndBusinessBean.checked = false
            }
        }
        businessFitterCheckedValues.toMutableList().clear()
        // Switching area resets the business filter to "不限".
        businessFitterCheckedValues = listOf("不限")//切换行政区，清空商圈过滤条件
        fitterAreaBeans.toMutableList().addAll(mutableList)
        fitterBusinessBean = businessRoomList.toList()
    }

    /**
     * 当前地图可视范围内可见总套数-状态文本
     */
    fun visibleAllHouseSpan(): AnnotatedString {
        // Any tab other than 1 or 2 uses the second-hand count. The chosen count must already hold
        // a value.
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
        var headerStr = ""
        plotDetailedBean.area?.let {//行政区
            headerStr = "$it区 | "
        }
        plotDetailedBean.buildStructure?.let {
            // A comma list such as "1,3" yields two types joined by "," and then " | ". Parts that
            // are not numbers go through as null.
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
        subwayLineCheckedIndex = index
        //站点过滤条件 - 切换选中的地铁线
        val mutableList = fitterLineStandBeans.toMutableList()
        if (mutableList.isNotEmpty()) {
            mutableList.clear()
        }
        // Placeholder with id "0" for the picked line, always placed first.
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
        // The map is emptied first so the one-line check above accepts the new line, which then
        // starts as ["0"].
        addStandToCheckedList(checkedStandId = "0", lineId = bean.id)
    }

    /**
     * 地铁站点 - 更改站点筛选项
     */
    fun addStandToCheckedList(checkedStandId: String?, lineId: String?) {
        var subString = ""
        // Only one line may hold stand selections. Picking a stand on another line while any
        // selection exists is rejected before anything changes.
        if (!subwayStandCheckedMap.keys.contains(lineId) && subwayStandCheckedMap.isNotEmpty()) {
            errText = "最多选择一条线路"
            isLoadingErr.value = true
            return
        }
        checkedStandId?.let { currentId ->
            if (lineId != null) {
                val filterStands = subwayStandCheckedMap[lineId]
                filterStands?.let { subwayStands ->
                    val mutableStrings = subwayStands.toMutableList()
                    val isToRemove = mutableStrings.contains(currentId)
                    if (isToRemove) {//取消选中
                        // "0" cannot be unselected, so only removing the last real stand can empty
                        // a list.
                        if (currentId != "0") {//不限不能取消
                            mutableStrings.remove(currentId)
                        }
                    } else {//选中
                        // Choosing a real stand drops the "0" entry, so "0" and real stands never
                        // share a list.
                        if (mutableStrings.contains("0")) {
                            mutableStrings.remove("0")
                        }
                        if (currentId == "0") {//默认项不管几个都选择
                            mutableStrings.clear()
                            mutableStrings.add(currentId)
                        } else {//其他选项校验个数
                            // At most four stands already chosen lets a fifth be added. A sixth is
                            // refused, the error flag is raised, and the list is left as it was.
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

            // Ids other than "0" are joined. For example, ["12","15"] gives "12,15,", and the
            // trailing comma is cut below.
            if (subwayStandCheckedMap.isNotEmpty()) {//站点地铁线：需要过滤的参数
                subwayStandCheckedMap.values.forEach {
                    it.forEach { standId ->
                        if (standId != "0") {
                            subString += "$standId,"
                        }
                    }
                }
            }
            // With only "0" chosen on a line at index above 0, every stand of that line is sent.
            // Index 0 never expands.
            if (subString == "" && subwayLineCheckedIndex > 0) {//站点地铁线选中项内没有过滤项（全部）
                val line = fitterSubwayLineBeans[subwayLineCheckedIndex]
                line.children.forEach {
                    if (it.id != "0") {
                        subString += "${it.id},"
                    }
                }
            }
            // subways is written only when some stand id was collected; otherwise it keeps its
            // previous value.
            if (subString.isNotEmpty()) {
                subString = subString.substring(0, subString.length - 1)
                jsonBean.subways = subString
            }
            fitterLineStandBeans.forEach {
                if (it.id == checkedStandId) {
                    if (it.checkedStatus == 1) {
                        it.checkedStatus = 0
                    } else {
                        it.checkedStatus = 1
                    }
                }
                // Choosing "0" clears every other stand's checked flag.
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
                fitterLineStandBeans.find { it.name == "不限" }?.checkedStatus = 1
            }
        }
    }


    /**
     * 根据地图当前状态、滑动手势、点击选中地图覆盖物的状态等，评估当前Marker状态
     */
    fun mapUpdateHandler(mapView: MapView) {
        // The first call only stores the map and draws no markers. Markers come from later calls.
        mapController.value?.let {
            // While stands are selected, zoom level 1 draws nothing.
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
            mapController.value = mapView.map
        }
    }
}
