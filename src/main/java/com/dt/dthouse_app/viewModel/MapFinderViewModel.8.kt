package com.dt.dthouse_app.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baidu.mapapi.map.BaiduMap
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.constant.DataConstant

import unnamed.MapFinderJsonBeanPrice

/**
 * Holds the map finder's filter state: the label texts, the selected indexes and values, and the
 * request bean jsonBean. The lateinit properties tabIndex, mapController, jsonBean and
 * fitterRadius must be assigned before any method here runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class MapFinderViewModel : ViewModel() {

    private var subwayLineCheckedIndex = 0

    //筛选器状态映射字符串变化
    //区域
    private var fitterAreaLabelStr = MutableLiveData("区域")
    //二手房价格、新房总价
    private var fitterPriceLabelStr = MutableLiveData("价格")
    //租房价格
    private var fitterRentLabelStr = MutableLiveData("租金")
    //房型
    private var fitterRoomLabelStr = MutableLiveData("房型")
    //更多
    private var fitterMoreLabelStr = MutableLiveData("更多")

    //Tab index
    lateinit var tabIndex: MutableLiveData<Int>
    //MapController
    lateinit var mapController: MutableLiveData<BaiduMap>
    //Request Json
    lateinit var jsonBean: MapFinderJsonBean

    /**
     * Reset to 0 by cleanAreaFitterData, together with jsonBean.radius becoming null.
     */
    lateinit var fitterRadius: MutableLiveData<Int>

    //更多
    private val sizeMoreFitterValues = java.util.ArrayList<String>()
    private val newHouseTypeValues = java.util.ArrayList<String>()
    private val sellStatusValues = java.util.ArrayList<String>()
    private val furnishFitterValues = java.util.ArrayList<String>()
    private val furnishRentValues = java.util.ArrayList<String>()
    private val openFitterValues = java.util.ArrayList<String>()
    private val ageFitterValues = java.util.ArrayList<String>()
    private val directionFitterValues = java.util.ArrayList<String>()
    private val elevatorFitterValues = java.util.ArrayList<String>()
    private val structFitterValues = java.util.ArrayList<String>()
    private val payFitterValues = java.util.ArrayList<String>()
    private val floorFitterValues = java.util.ArrayList<String>()


    /**
     * 提交新房价格筛选器
     */
    fun newHousePriceClickSubmitButton(){
        jsonBean.type = 4
        // The total-price branch clears the average bounds. The average branch clears the total
        // bounds, but only for custom input (index -1).
        if (newHousePriceTotalChecked){
            jsonBean.avgPriceStart = null
            jsonBean.avgPriceEnd = null
            if (newHousePriceTotalIndex == -1){
                if (inputMin.isNotEmpty() && inputMax.isNotEmpty()){
                    if (inputMin.toInt()>inputMax.toInt()){
                        val mapFitterPriceBean = MapFinderJsonBeanPrice()
                        mapFitterPriceBean.startPriceD = inputMin.toDouble()
                        mapFitterPriceBean.endPriceD = inputMax.toDouble()
                        jsonBean.priceDtoListD = listOf(mapFitterPriceBean)
                    }
                    fitterPriceLabelStr.value = "$inputMin-$inputMax万"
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
                // The index is applied to the map's iteration order, so it must match the order
                // the options are shown in and stay within the map's size.
                val priceStr = DataConstant.newTotalPriceFitterMap.values.toList()[newHousePriceTotalIndex]
                fitterPriceLabelStr.value = DataConstant.newTotalPriceFitterMap.keys.toList()[newHousePriceTotalIndex]
                // The value is split at "-", for example "100-200" gives startPriceD 100.0,
                // endPriceD 200.0 and the label "100-200万". A value without "-" keeps the key as
                // the label and leaves the price lists unchanged.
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
            if (newHousePriceAveIndex == -1){
                jsonBean.totalPriceEnd = null
                jsonBean.totalPriceStart = null
                if (inputMin.isNotEmpty() && inputMax.isNotEmpty()){
                    if (inputMin.toDouble()>inputMax.toDouble()){
                        val mapFitterPriceBean = MapFinderJsonBeanPrice()
                        mapFitterPriceBean.startPriceD = inputMin.toDouble()
                        mapFitterPriceBean.endPriceD = inputMax.toDouble()
                        jsonBean.priceAvgListD = listOf(mapFitterPriceBean)
                    }
                    // Decimals are truncated for display, so inputs "1.5" and "3.8" show "1-3万/㎡".
                    fitterPriceLabelStr.value = "${inputMin.toDouble().toInt()}-${inputMax.toDouble().toInt()}万/㎡"
                }else if (inputMin.isNotEmpty()){
                    val mapFitterPriceBean = MapFinderJsonBeanPrice()
                    mapFitterPriceBean.startPriceD = inputMin.toDouble()
                    jsonBean.priceAvgListD = listOf(mapFitterPriceBean)
                    fitterPriceLabelStr.value = "${inputMin}万以上"
                }else if (inputMax.isNotEmpty()){
                    val mapFitterPriceBean = MapFinderJsonBeanPrice()
                    mapFitterPriceBean.endPriceD = inputMax.toDouble()
                    jsonBean.priceAvgListD = listOf(mapFitterPriceBean)
                    fitterPriceLabelStr.value = "${inputMax}万以下"
                }
            }else{
                // Same index-to-order rule as the total price map, applied to
                // newAveragePriceFitterMap.
                val priceStr = DataConstant.newAveragePriceFitterMap.values.toList()[newHousePriceAveIndex]
                fitterPriceLabelStr.value = DataConstant.newAveragePriceFitterMap.keys.toList()[newHousePriceAveIndex]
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
        // The business and plot beans are dropped before refetching, so results from the previous
        // filter are not kept alongside the new ones.
        mapBusinessHouseBeans = emptyList()
        mapPlotHouseBeans.toMutableList().clear()
        mapPlotHouseBeans = emptyList()
        fitterFinishToRequestData()
    }

    /**
     * 提交租房价格筛选器
     */
    fun rentHousePriceClickSubmitButton(){
        // An empty list means custom min/max input. Otherwise each entry is 1 (preset selected) or
        // 0, aligned by position with rentPriceFitterMap's order.
        if (rentPriceFilterIndexs.isEmpty()){
            if (inputMin.isNotEmpty() && inputMax.isNotEmpty()){
                //输入了最小值和最大值
                if (inputMin.toInt()>inputMax.toInt()){
                    //如果最小值大于最大值，交换它们。
                    jsonBean.priceStart = inputMax
                    jsonBean.priceEnd = inputMin
                    // The inputs are reread from the bean so the label shows the ordered range.
                    // For example, min "5000" and max "3000" become "3000-5000元".
                    inputMin = jsonBean.priceStart ?: ""
                    inputMax = jsonBean.priceEnd ?: ""

                }
                fitterRentLabelStr.value = "$inputMin-$inputMax元"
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
            // Every selected preset adds one price bean, so selecting positions 0 and 2 sends two
            // ranges. After cleanRentHousePriceFitterData all seven entries are 0, and this branch
            // yields an empty priceDtoListD.
            rentPriceFilterIndexs.forEachIndexed { index, i ->
                if (i == 1){
                    //选择了
                    //得到租房价格筛选器选中的index。
                    val priceStr = DataConstant.rentPriceFitterMap.values.toList()[index]
                    // Each preset value must be "start-end" with integer parts. Without "-", index
                    // [1] throws IndexOutOfBoundsException.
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
        fitterFinishToRequestData()
    }


    /**
     * Markers are cleared before querying, so the new results are not drawn over the old ones.
     */
    fun fitterFinishToRequestData(){
        cleanMapAndMarkerOptions()
        queryMapMarkData()
    }

    /**
     * Any non-empty value in size, age, direction, elevator or structure sets "多选". When none is
     * set, the label keeps its current text; only reset = true restores "更多".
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
     * Passing false lets cleanAllData reset every filter without one request per filter.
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
        // This also clears the nearby radius, because the area label covers area, business, subway
        // and nearby choices.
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

    fun cleanSecondPriceFitterData(isNeedRequestData: Boolean = true){
        inputMin = ""
        inputMax = ""
        val priceIdxs = secondPriceFitterIdxs.toMutableList()
        priceIdxs.clear()
        secondPriceFitterIdxs = priceIdxs.toList()
        jsonBean.totalPriceStart = null
        jsonBean.totalPriceEnd = null
        fitterPriceLabelStr.value = "价格"
        if (isNeedRequestData){
            fitterFinishToRequestData()
        }
    }

    /**
     * An index of -1 means no preset is selected and the custom inputs apply.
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
        fitterPriceLabelStr.value = "价格"
        if (isNeedRequestData){
            fitterFinishToRequestData()
        }
    }

    /**
     * Unlike the other reset methods, this one always refetches and has no flag to skip the
     * request.
     */
    fun cleanRentHousePriceFitterData(){
        inputMin = ""
        inputMax = ""
        //全部置空
        rentPriceFilterIndexs.toMutableList().clear()
        // One slot per rent preset. The list is never empty, so the next submit uses the preset
        // branch.
        rentPriceFilterIndexs = listOf(0,0,0,0,0,0,0)
        jsonBean.priceStart = null
        jsonBean.priceEnd = null
        fitterRentLabelStr.value = "租金"
        fitterFinishToRequestData()
    }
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

        jsonBean.areaBegin = null
        jsonBean.areaEnd = null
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
            fitterPriceLabelStr.value = "租金"
        }else{
            fitterPriceLabelStr.value = "价格"
        }


        //地图数据置空
        //区域楼盘Bean
        val areaHouseBeans = mapAreaHouseBeans.toMutableList()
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
        cleanJsonBean()

        //筛选器参数清空
        cleanAreaFitterData(false)
        cleanSecondPriceFitterData(false)
        cleanNewHousePriceFitterData(false)
        cleanRoomFitterData(false)
        cleanMoreFitterData(false)
        // Removes all overlays from the BaiduMap. Nothing happens if no map has been set yet.
        mapController.value?.clear()
    }


}
