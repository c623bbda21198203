package com.dt.dthouse_app.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.utils.GsonFactory
import com.dt.dthouse_app.bean.mapFinder.AreaAndBusinessBean
import com.dt.dthouse_app.bean.mapFinder.MapHouseSourceBean
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseDetailedBean
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.bean.mapFinder.MapRentListBean
import com.dt.dthouse_app.bean.mapFinder.MapSecondHouseListBean
import com.dt.dthouse_app.bean.mapFinder.RegionBoundBean
import com.dt.dthouse_app.bean.requestJson.DistrictBoundJsonBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.paging.MapFinderRentPagingSource
import com.dt.dthouse_app.paging.MapFinderSecondHousePagingSource
import com.dt.dthouse_app.paging.NewHouseForPlotPagingSource
import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

// Paging queries, district boundary handling and house source loaders of MapFinderViewModel.
// Members declared elsewhere in this class that are used here:
//   val isLoadingErr: MutableLiveData<Boolean>
//   var jsonBean: MapFinderJsonBean
//   val zoomStatus: MutableLiveData<Int>
//   var errText: String
//   var mapAreaHouseBeans: List<MapHouseSourceBean>
//   var mapBusinessHouseBeans: List<MapHouseSourceBean>
//   var mapPlotHouseBeans: List<MapHouseSourceBean>
//   val fitterAreaBeans: List<AreaAndBusinessBean>
//   val areaFitterCheckedIndex: Int
//   fun addNewBusinessMarkerForMap(beans: List<MapHouseSourceBean>)
//   fun addNewPlotMarkerForMap(beans: List<MapHouseSourceBean>)
//   fun finderPhoneScreenLetTopAndBotRightLocation()
//   private fun drawableRegionDistrictBoundsForMap(polyLines: List<List<LatLng>>)
//   private fun mapRequestJsonBeanToListJsonBean(): MapFinderJsonBean
@HiltViewModel
class MapFinderViewModel @Inject constructor() : ViewModel() {

    /**
     * Hilt sets this field after construction, so it cannot be used from the constructor or an
     * init block.
     */
    @Inject
    lateinit var mapFinderRepository : MapFinderRepository

    /************** 查询更多二手房数据 **************/
    fun querySecondHouseListByPlot(): Flow<PagingData<MapSecondHouseListBean>> {

        val jsonBean = mapRequestJsonBeanToListJsonBean()
        // This local bean shadows the property, so the property's type is untouched by this
        // change.
        jsonBean.type = null

        // cachedIn keeps loaded pages for the life of the view model. Each call builds a new
        // Pager, so collect one call's flow rather than calling again.
        return Pager(
            PagingConfig(pageSize = 20),
            pagingSourceFactory = { MapFinderSecondHousePagingSource(mapFinderRepository,jsonBean,this,1)}//初始请求页码为1
        ).flow.cachedIn(viewModelScope)

    }


    /***************小区列表详情查询***********/
    private var newHouseDetailedList : MutableLiveData<MapNewHouseDetailedBean> = MutableLiveData()

    fun queryNewHouseDetailedForPlot(){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                queryNewHouseDetailedForPlotIo()
            }
        }
    }

    //查询小区详情数据
    private suspend fun queryNewHouseDetailedForPlotIo() {
        // There is one sequential request per plot, and a failure does not stop the loop. A later
        // error overwrites errText. postValue keeps only the newest pending value, so observers
        // may see only the last detail.
        for (live in mapPlotHouseBeans){
            val baseResponse = mapFinderRepository.queryNewHouseDetailed(live.id, live.hasLive)
            if (baseResponse.code != 0) {
                errText = baseResponse.msg?:""
                isLoadingErr.postValue(true)
            } else {
                newHouseDetailedList.postValue(baseResponse.data)
            }
        }
    }

    //分页查询小区列表
    fun queryNewHouseForPlotList(): Flow<PagingData<MapNewHouseListBean>>  {
        val jsonBean = mapRequestJsonBeanToListJsonBean()
        jsonBean.type = 6
        return Pager(
            PagingConfig(pageSize = 20),
            pagingSourceFactory = { NewHouseForPlotPagingSource(mapFinderRepository,jsonBean,this,1) }
        ).flow.cachedIn(viewModelScope)
    }


    /**************根据手机屏幕可视范围的经纬度查询出租房列表***********/
    fun queryRentHouseListByVisible():  Flow<PagingData<MapRentListBean>> {
        // This runs before the Pager is built. The factory reads jsonBean only when paging begins,
        // so it sees whatever this call left in it.
        finderPhoneScreenLetTopAndBotRightLocation()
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
        val jsonBean = mapRequestJsonBeanToListJsonBean()
        return Pager(
            PagingConfig(pageSize = 20),
            pagingSourceFactory = {rentHouseListByPlotSource(jsonBean,this)}
        ).flow.cachedIn(viewModelScope)
    }


    /***********查询地图区域****************/
    private var regionBound : MutableLiveData<RegionBoundBean> = MutableLiveData()
    private fun queryDistrictBoundLocations(){//bean为当前选中的区域
        // This throws if areaFitterCheckedIndex is outside fitterAreaBeans. A null id is sent as
        // an empty string.
        val bean = fitterAreaBeans[areaFitterCheckedIndex]
        val districtBoundJsonBean = DistrictBoundJsonBean()
        districtBoundJsonBean.apply {
            cityId = this@MapFinderViewModel.jsonBean.cityId
            regionId = mutableListOf(bean.id?:"")
        }
        // The request is serialized before launching, so later changes to jsonBean do not reach
        // it.
        val districtBoundJson = Gson().toJson(districtBoundJsonBean)
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                queryDistrictBoundLocationsIo(districtBoundJson,bean)
            }
        }
    }

    private suspend fun queryDistrictBoundLocationsIo(districtBoundJson: String, bean: AreaAndBusinessBean) {
        //请求回调获取请求街道或区域边界的位置点信息集合regionBoundList
        val regionBoundList = mapFinderRepository.queryDistrictBound(districtBoundJson)
        if (regionBoundList.successful){
            // Observers receive null, and nothing is drawn.
            if (regionBoundList.data == null) {
                regionBound.postValue(null)
            } else {
                val location = regionBoundList.data
                regionBound.postValue(location)
                //在地图上绘制区域
                if (location != null) {
                    // Drawing moves back to Main because this function runs on the IO dispatcher.
                    viewModelScope.launch(Dispatchers.Main){
                        handleDistrictBounds(listOf(location))
                    }
                }//获取边界线数组 , 主线程调用绘制
            }
        }else{
            errText = "无该区域的边界"
            isLoadingErr.postValue(true)
        }
    }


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
            // Each region becomes a single polyline, drawn once per region.
            val polyLines : List<List<LatLng>> = listOf<List<LatLng>>(latLngList)
            drawableRegionDistrictBoundsForMap(polyLines)
        }
    }


    /**************点击搜索二手房****************/
    private fun finderSecondHouseSourceData() {
        // Any other zoomStatus, including null, leaves the previous type in place.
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
            // Bounds load only when all four coordinates are null. A partly set box is sent as it
            // is.
            if (jsonBean.lat == null && jsonBean.latEnd == null && jsonBean.lon == null && jsonBean.lonEnd == null) {//经纬度尚未初始化
                withContext(Dispatchers.IO){
                    loadSecondHouseBounds()
                }
            }
            // These values stay on the shared jsonBean, so later requests built from it carry size
            // 30 and page 1.
            jsonBean.size = 30//二手房每页条数为 30 条
            jsonBean.page = 1//初始页码为 1
            val params = Gson().toJson(jsonBean)
            Log.i("SecondJsonBean:",params)
            val baseResponse = mapFinderRepository.querySecondHouse(params)
            if (baseResponse.code != 0) {
                errText = baseResponse.msg?:""
                isLoadingErr.value = true
            } else {
                val result = baseResponse.data
                if (result != null) {
                    Log.i("resultListSize：",result.size.toString())
                    // An empty list returns early, so the markers already on the map stay.
                    if (result.isEmpty()) return@launch
                    withContext(Dispatchers.Main) {
                        addSecondHouseMarkersForMap(result)//添加覆盖物
                    }

                }
            }
        }
    }

    private fun addSecondHouseMarkersForMap(queryBeans: List<MapHouseSourceBean>) {

    }

    //新房数据加载到集合
    private fun finderNewHouseSourceData() {//查询新房
        viewModelScope.launch {
            if (jsonBean.lat == null && jsonBean.latEnd == null && jsonBean.lon == null && jsonBean.lonEnd == null) {//经纬度尚未初始化
                withContext(Dispatchers.IO){
                    loadNewHouseBounds()
                }
            }
            jsonBean.page = 1
            // New houses use 20 per page, and second-hand houses use 30.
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
                    // This throws if zoomStatus has no value. Values other than 1 to 3 drop the
                    // result.
                    when(zoomStatus.value!!){
                        1 -> {
                            // At zoom 1 each result fully replaces the area list.
                            mapAreaHouseBeans = listOf()//集合置空
                            mapAreaHouseBeans = result//不为空则存储
                        }
                        2 -> {
                            // The first non-empty result fills the list. Later results go to the
                            // marker-adding call and are not stored here.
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



}
