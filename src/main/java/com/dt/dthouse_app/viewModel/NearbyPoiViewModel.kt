/*
 * Holds the state behind a map of places near a house. A Baidu keyword search around a location
 * fills a LiveData list of POIs, and a walking-route search draws an overlay and publishes walking
 * time and distance. initPoiSearch must run before poiSearchListData, because only then does the
 * shared PoiSearch pass its answers to searchListener. The map view and its BaiduMap controller
 * are put into LiveData when the map is built. createLine reads that controller and houseLocation,
 * and calculateMapZoomStatus frames the markers recorded in overlayList.
 */
package com.dt.dthouse_app.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.baidu.mapapi.search.route.WalkingRoutePlanOption
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.dt.dthouse_app.components.WalkingRouteOverlay
import com.dt.dthouse_app.constant.nearby.NearbyConstant

import javax.inject.Inject

class NearbyPoiViewModel @Inject constructor() : ViewModel(){
    //房源的经纬度信息
    var houseLocation: LatLng? = null
    /**
     * One search object serves every keyword search of this view model, so all answers go to the
     * listener set in initPoiSearch.
     */
    val poiSearch: PoiSearch = PoiSearch.newInstance()
    private var _poiList = MutableLiveData<List<PoiInfo>>(emptyList())
    val poiList : LiveData<List<PoiInfo>> = _poiList
    private var searchListener:OnGetPoiSearchResultListener = object :OnGetPoiSearchResultListener{
        override fun onGetPoiResult(poiResult: PoiResult?) {
            // A null or empty answer keeps the list as poiSearchListData left it, which is empty
            // if an earlier list was cleared.
            if (poiResult==null || poiResult.allPoi.isNullOrEmpty()) return
            _poiList.value = poiResult.allPoi
        }

        override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult){}

        override fun onGetPoiDetailResult(poiDetailSearchResult: PoiDetailSearchResult){}

        override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult){}

    }
    //房源名称，展示用
    var houseSourceName = MutableLiveData("")
    //地图控件，在构建地图时赋值
    var mapLiveData = MutableLiveData<MapView>()
    //地图的操作控件，在构建地图时赋值
    var mapController = MutableLiveData<BaiduMap>()

    //地图中覆盖物的集合，在生成覆盖物时，记录集合
    var overlayList:MutableList<OverlayOptions> = mutableListOf()

    //选中主类型的数据
    var mainCheckedIndex = MutableLiveData(0)

    //选中子类型的数据
    var subCheckedIndex = MutableLiveData(0)

    /**
     * Starts at -1, which matches no list index, unlike the two indices above that start at 0.
     */
    var contentCheckedIndex = MutableLiveData(-1)

    /**
     * Computed once from subTypeList[0][0]; later changes to mainCheckedIndex or subCheckedIndex
     * do not update it here.
     */
    var subTypeStr = MutableLiveData(NearbyConstant.subTypeList[mainCheckedIndex.value!!][subCheckedIndex.value!!])
    //marker点击的事件
    var markerListener:BaiduMap.OnMarkerClickListener = BaiduMap.OnMarkerClickListener {
        true
    }
    //地图中marker是否都显示
    var isAllMarkerShowInMap = MutableLiveData(true)

    //是否显示步行参数
    var showWalkDetail = MutableLiveData(false)

    //步行时间
    var walkTime = MutableLiveData(0)

    //步行距离
    var walkDistance = MutableLiveData(0)

    //通过关键字进行poi查询
    fun poiSearchListData(keywords:String,houseLocation:LatLng){
        //poi列表的值不为空，则将其清空
        if (!_poiList.value.isNullOrEmpty()){
            // Assigns a new empty list rather than clearing the old one in place, so observers see
            // the change before new results arrive.
            _poiList.value = _poiList.value?.toMutableList()?.apply { clear() }
        }
        //使用关键字查找
        val nearbyPoi = PoiNearbySearchOption().location(houseLocation).radius(5000).keyword(keywords).pageNum(0)
        // Asynchronous: the first page of matches within radius 5000 of the location arrives later
        // in onGetPoiResult.
        poiSearch.searchNearby(nearbyPoi)
    }

    fun initPoiSearch(){
        poiSearch.setOnGetPoiSearchResultListener(searchListener)
    }

    fun calculateMapZoomStatus():MapStatusUpdate{
        val boundsBuilder = LatLngBounds.Builder()
        //把所有点都include进去（LatLng类型）
        for (overlay in overlayList) {
            if (overlay is MarkerOptions) {
                boundsBuilder.include(overlay.position) //把markers全部显示在地图上，所以需要地理范围
            }
        }
        return MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build())
    }

    //当前的步行路线，地图重建 marker 后据此重画
    var walkRouteOverlay: WalkingRouteOverlay? = null

    fun createLine(endLatLng:LatLng){
        var walkingRouteOverlay: WalkingRouteOverlay? = null
        // The !! throws unless the map controller was set first; the overlay is built before the
        // search so the callback can fill it.
        walkingRouteOverlay = WalkingRouteOverlay(mapController.value!!,houseLocation,endLatLng)
        walkRouteOverlay = walkingRouteOverlay
        // A new route search is made on each call, and its listener is attached before
        // walkingSearch is issued.
        val mRouteResultSearch = RoutePlanSearch.newInstance()
        mRouteResultSearch?.setOnGetRoutePlanResultListener(object : OnGetRoutePlanResultListener {
            override fun onGetWalkingRouteResult(p0: WalkingRouteResult?) {
                // One search a route: released once its answer is here.
                mRouteResultSearch?.destroy()
                // Nothing is drawn when the answer is null or has no lines; otherwise only the
                // first line is used.
                if ((p0?.routeLines?.size ?: 0) >0 && p0 != null) {
                    val line: WalkingRouteLine? = p0.routeLines?.get(0)
                    if (line != null) {
                        // Data goes in before the overlay is added, and then the camera zooms to
                        // the route's span.
                        walkingRouteOverlay?.setData(line)
                        walkingRouteOverlay?.addToMap()
                        walkingRouteOverlay?.zoomToSpan()
                        // Integer division truncates, so a duration of 150 gives 2 and a distance
                        // of 900 gives 0.
                        walkTime.value = line.duration/60
                        walkDistance.value = line.distance/1000
                    }
                }
            }

            // Only a walking search is started, so the other route callbacks stay empty.
            override fun onGetTransitRouteResult(p0: TransitRouteResult?) {

            }

            override fun onGetMassTransitRouteResult(p0: MassTransitRouteResult?) {
            }

            override fun onGetDrivingRouteResult(p0: DrivingRouteResult?) {
            }

            override fun onGetIndoorRouteResult(p0: IndoorRouteResult?) {
            }

            override fun onGetBikingRouteResult(p0: BikingRouteResult?) {
            }

        })
        //发起检索
        mRouteResultSearch?.walkingSearch(WalkingRoutePlanOption().from(PlanNode.withLocation(houseLocation)).to(PlanNode.withLocation(endLatLng)))
    }

}
