package com.dt.dthouse_app.viewModel

import android.graphics.Point
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.busline.BusLineResult
import com.baidu.mapapi.search.busline.BusLineSearch
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiSearch
import com.dt.dthouse_app.R
import com.dt.dthouse_app.bean.mapFinder.SubwayLineStandBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.thr.baidu.BusLineOverlay
import com.dt.dthouse_app.utils.DisplayUtils
import java.util.stream.Collectors

class MapFinderViewModel : ViewModel() {
    private var mapLiveData: MutableLiveData<MapView> = MutableLiveData()
    private var mapController: MutableLiveData<BaiduMap> = MutableLiveData()
    private var defCityName: String = ""
    private var jsonBean: MapFinderJsonBean = MapFinderJsonBean()
    private var regionOverlayOptionList: MutableList<OverlayOptions> = mutableListOf()
    private var regionOverlayList: MutableList<Overlay> = mutableListOf()
    private var districtOverlayOptionList: MutableList<OverlayOptions> = mutableListOf()
    private var districtOverlayList: MutableList<Overlay> = mutableListOf()
    private var plotOverlayOptionList: MutableList<OverlayOptions> = mutableListOf()
    private var plotOverlayList: MutableList<Overlay> = mutableListOf()
    private var plotCheckedId: String = ""
    var subwayStandOverlayList: MutableList<Overlay> = mutableListOf()
    var startEndOverlayList: MutableList<Overlay> = mutableListOf()
    var subwayStandOptionList: MutableList<OverlayOptions> = mutableListOf()
    var metroStandCheckedLatLng: LatLng? = null
    private var subwayLineOverlay: BusLineOverlay? = null
    private var circleOverlay: Overlay? = null
    var standNearbyCircleOverlay: Overlay? = null
    private var displayWidthPixel = 0
    private var displayHeightPixel = 0
    private val poiSearch: PoiSearch = PoiSearch.newInstance()
    private val busLineSearch: BusLineSearch = BusLineSearch.newInstance()
    private var citySearchKeyword: String = ""
    private lateinit var searchListener: OnGetPoiSearchResultListener
    /**
     * The companion handler is private and takes the model explicitly, so the listener passes this
     * view model in.
     */
    private var busLineSearchListener: OnGetBusLineSearchResultListener =
        OnGetBusLineSearchResultListener { handleBusLineResult(this, it) }
    fun getBusLineSearch(): BusLineSearch {
        return  busLineSearch
    }
    private val standLocationListState: MutableState<List<SubwayLineStandBean>> = mutableStateOf(emptyList())
    var standLocationList: List<SubwayLineStandBean>
        get() = standLocationListState.value
        set(value) { standLocationListState.value = value }
    fun getPoiSearch() : PoiSearch {
        return poiSearch
    }
    /**
     * searchListener is lateinit and must be assigned before this call, or it throws
     * UninitializedPropertyAccessException.
     */
    fun initPoiSearch(){
        poiSearch.setOnGetPoiSearchResultListener(searchListener)
        busLineSearch.setOnGetBusLineSearchResultListener(busLineSearchListener)
    }
    fun standCircleMarkerForBusLine() : View{
        // Requires mapLiveData to hold a MapView; the !! throws otherwise.
        val circleSize = DisplayUtils.dip2px(mapLiveData.value!!.context, 10f)
        val circleContainer = LinearLayoutCompat(mapLiveData.value!!.context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(circleSize, circleSize)
            setBackgroundResource(R.drawable.round_metro_stand_bg)
        }
        return circleContainer
    }
    fun addNearbyCircleForMetroStand(){
        if (metroStandCheckedLatLng == null) return
        // If there is no map controller or no overlay comes back, this returns and leaves the
        // previous standNearbyCircleOverlay reference in place. Fill alpha 0x1A is about 10% and
        // stroke alpha 0x55 about 33% of the same orange.
        standNearbyCircleOverlay = mapController.value?.addOverlay(
            CircleOptions()
                .center(metroStandCheckedLatLng)
                .radius(1000)
                .fillColor(0x1AFF5400)
                .stroke(Stroke(1, 0x55FF5400))) ?: return
    }
    // Collects the stands with coordinates of the first checked line, then searches that line as a POI
    private fun createSubwayOverlayForMap(){
        if (standLocationList.isNotEmpty()){
            standLocationList.toMutableList().clear()
            // Assigning through the setter replaces the Compose state value, which is what
            // observers see.
            standLocationList = emptyList()
            subwayStandOptionList.clear()
            subwayStandOverlayList.clear()
        }
        if (plotOverlayList.isNotEmpty()){
            // Overlays are removed from the map before the lists are cleared; once cleared, there
            // would be nothing left to remove them with.
            mapController.value?.removeOverLays(plotOverlayList)
            plotOverlayOptionList.clear()
            plotOverlayList.clear()
        }
        mapPlotHouseBeans.toMutableList().clear()
        mapPlotHouseBeans = emptyList()
        for (item in fitterSubwayLineBeans){
            // Expects at least one checked line; first() throws NoSuchElementException on an empty
            // key set.
            if (item.id == subwayStandCheckedMap.keys.first()){
                citySearchKeyword = item.name ?: ""
                for (standItem in item.children){
                    // Only stands with both coordinates are kept, which the !! in
                    // handleBusLineResult relies on.
                    if(!standItem.lat.isNullOrEmpty() && !standItem.lng.isNullOrEmpty()) {
                        // A new list is built and assigned each time so the state holds an
                        // immutable value that changes identity on every add.
                        val updateList = standLocationList.toMutableList()
                        updateList.add(standItem)
                        standLocationList = updateList.toList()
                    }
                }
                break
            }
        }
        val citySearchOption = PoiCitySearchOption()
            .city(defCityName)
            .keyword("地铁$citySearchKeyword")
            .scope(2)
        // Results arrive asynchronously in searchListener, not here.
        poiSearch.searchInCity(citySearchOption)
    }
    /**
     * Each map's overlays are removed before its lists are cleared, so no drawn marker loses its
     * reference.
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
     * Builds a fresh bean with the checked plot's id and the current filters, leaving jsonBean
     * unchanged.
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

    private companion object {

        private fun handleBusLineResult(model: MapFinderViewModel, busLineResult: BusLineResult?) {
            // Null or failed results leave every overlay as it was.
            if (busLineResult == null || busLineResult.error != SearchResult.ERRORNO.NO_ERROR) return
            // The line overlay is created once and reused; setData replaces its content.
            if (model.subwayLineOverlay == null) {
                model.subwayLineOverlay = BusLineOverlay(model.mapController.value, model)
            }
            model.subwayLineOverlay?.setData(busLineResult)
            model.subwayLineOverlay?.addToMap()
            model.subwayLineOverlay?.zoomToSpan()
            // Markers from an earlier result are removed first so repeated results do not stack
            // start and end icons.
            if (model.startEndOverlayList.isNotEmpty()) {
                model.mapController.value?.removeOverLays(model.startEndOverlayList)
                model.startEndOverlayList.clear()
            }
            // Throws if standLocationList is empty. With a single stand, start and end markers
            // share one position.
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
            // Only the first stand with status 1 and checkedStatus 1 is focused.
            val matchStandBean = model.fitterLineStandBeans.stream().filter { it.status?.toInt() == 1 && it.checkedStatus == 1 }.collect(Collectors.toList())
            if (matchStandBean.size > 0) {
                val checkedStand = matchStandBean[0]
                // Null when either coordinate is missing.
                val standLatLng = checkedStand.lat?.toDouble()?.let { standLat ->
                    checkedStand.lng?.toDouble()?.let { standLng -> LatLng(standLat, standLng) }
                }
                // Screen centre in pixels, e.g. 1080×2340 gives (540, 1170); with sizes still 0
                // this is (0, 0).
                val pointStand = Point(model.displayWidthPixel / 2, model.displayHeightPixel / 2)
                val mapStatus = MapStatus.Builder()
                    .target(standLatLng)
                    .zoom(15f)
                    .targetScreen(pointStand)
                    .build()
                val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus)
                // Animates over 300 ms.
                model.mapController.value?.animateMapStatus(mapStatusUpdate, 300)
            }
        }
    }
}
