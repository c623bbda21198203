package com.dt.dthouse_app.viewModel

import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import com.baidu.mapapi.search.utils.GsonFactory
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.bean.mapFinder.MapRentListBean
import com.dt.dthouse_app.bean.mapFinder.MapSecondHouseListBean
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBean
import com.dt.dthouse_app.paging.MapFinderNewHousePagingSource
import com.dt.dthouse_app.paging.MapFinderSecondHousePagingSource
import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapFinderViewModel : ViewModel() {
    //是否获取了定位权限：
    var isHaveLocationPermission = false
    /**
     * lateinit: reading this before it is assigned throws UninitializedPropertyAccessException,
     * and the paging factories read it when the first page loads.
     */
    @Inject
    lateinit var mapFinderRepository: MapFinderRepository
    //新房
    var newHouseBeans: LazyPagingItems<MapNewHouseListBean>? = null
    //租房
    var rentHouseBeans: LazyPagingItems<MapRentListBean>? = null
    //二手房
    var secondHouseBeans: LazyPagingItems<MapSecondHouseListBean>? = null
    //地铁线路的选项
    var  subwayLineCheckedIndex = 0
    /**
     * These dialog flags are LiveData, unlike the Compose-state filters, so they must be observed
     * to see changes.
     */
    var isShowRentPriceDialog : MutableLiveData<Boolean>
    var isShowRoomTypeDialog : MutableLiveData<Boolean>
    var isShowMoreDialog : MutableLiveData<Boolean>
    //筛选的半径
    var fitterRadius : MutableLiveData<Int>

    /**
     * Filter selections are held in Compose state so composables that read them recompose on
     * change. The public properties below only forward to these holders.
     */
    private val areaFitterCheckedIndexState: MutableState<Int>
    private val businessFitterCheckedValuesState: MutableState<List<String>>
    private val subwayFitterCheckedIndexState: MutableState<Int>
    private val nearbyFitterCheckedIndexState: MutableState<Int>
    private val inputMinState: MutableState<String>
    private val inputMaxState: MutableState<String>
    private val secondPriceFitterIdxsState: MutableState<List<Int>>
    private val newHousePriceTotalCheckedState : MutableState<Boolean>
    private val newHousePriceTotalIndexState: MutableState<Int>
    private val newHousePriceAveIndexState: MutableState<Int>
    private val rentPriceFilterIndexsState: MutableState<List<Int>>
    private val roomFitterValuesState: MutableState<List<String>>
    private val sizeMoreFitterKeysState: MutableState<List<String>>
    val sizeMoreFitterValues : List<String>
    private val newHouseTypeFitterKeysState: MutableState<List<String>>
    val newHouseTypeValues : List<String>
    private val sellStatusFitterKeysState: MutableState<List<String>>
    val sellStatusValues : List<String>
    private val furnishFitterKeysState: MutableState<List<String>>
    val furnishFitterValues : List<String>
    private val furnishRentFitterKeysState: MutableState<List<String>>
    val furnishRentValues : List<String>
    private val openFitterKeysState: MutableState<List<String>>
    val openFitterValues : List<String>
    private val ageFitterKeysState: MutableState<List<String>>
    val ageFitterValues : List<String>
    private val directionFitterKeysState: MutableState<List<String>>
    val directionFitterValues : List<String>
    private val elevatorFitterKeysState: MutableState<List<String>>
    val elevatorFitterValues : List<String>
    private val structFitterKeysState: MutableState<List<String>>
    val structFitterValues : List<String>
    private val payFitterKeysState: MutableState<List<String>>
    val payFitterValues : List<String>
    private val floorFitterKeysState: MutableState<List<String>>
    val floorFitterValues : List<String>
    var newHouseDetailedBean : MutableLiveData<MapNewHouseListBean>
    private val subwayStandCheckedMapState : MutableState<Map<String,List<String>>>

    /**
     * Reading any of these properties inside composition subscribes to the state behind it, and
     * assigning notifies those readers. Assign a new list instead of changing the old one in
     * place, or readers may not be told of the change.
     */
    var areaFitterCheckedIndex : Int
        get() {
            return areaFitterCheckedIndexState.value
        }
        set(value) {
            areaFitterCheckedIndexState.value = value
        }
    var businessFitterCheckedValues : List<String>
        get() {
            return businessFitterCheckedValuesState.value
        }
        set(value) {
            businessFitterCheckedValuesState.value = value
        }
    var subwayFitterCheckedIndex : Int
        get() {
            return subwayFitterCheckedIndexState.value
        }
        set(value) {
            subwayFitterCheckedIndexState.value = value
        }

    var nearbyFitterCheckedIndex : Int
        get() {
            return nearbyFitterCheckedIndexState.value
        }
        set(value) {
            nearbyFitterCheckedIndexState.value = value
        }
    var inputMin : String
        get() {
            return  inputMinState.value
        }
        set(value) {
            inputMinState.value = value
        }
    var inputMax : String
        get() {
            return  inputMaxState.value
        }
        set(value) {
            inputMaxState.value = value
        }
    var secondPriceFitterIdxs : List<Int>
        get() {
            return  secondPriceFitterIdxsState.value
        }
        set(value) {
            secondPriceFitterIdxsState.value = value
        }
    var newHousePriceTotalChecked : Boolean
        get() {
            return  newHousePriceTotalCheckedState.value
        }
        set(value) {
            newHousePriceTotalCheckedState.value = value
        }
    var newHousePriceTotalIndex : Int
        get() {
            return  newHousePriceTotalIndexState.value
        }
        set(value) {
            newHousePriceTotalIndexState.value = value
        }
    var newHousePriceAveIndex : Int
        get() {
            return  newHousePriceAveIndexState.value
        }
        set(value) {
            newHousePriceAveIndexState.value = value
        }
    var rentPriceFilterIndexs : List<Int>
        get() {
            return  rentPriceFilterIndexsState.value
        }
        set(value) {
            rentPriceFilterIndexsState.value = value
        }
    var roomFitterValues : List<String>
        get() {
            return  roomFitterValuesState.value
        }
        set(value) {
            roomFitterValuesState.value = value
        }
    var sizeMoreFitterKeys : List<String>
        get() {
            return  sizeMoreFitterKeysState.value
        }
        set(value) {
            sizeMoreFitterKeysState.value = value
        }
    var newHouseTypeFitterKeys : List<String>
        get() {
            return  newHouseTypeFitterKeysState.value
        }
        set(value) {
            newHouseTypeFitterKeysState.value = value
        }
    var sellStatusFitterKeys : List<String>
        get() {
            return  sellStatusFitterKeysState.value
        }
        set(value) {
            sellStatusFitterKeysState.value = value
        }

    var furnishFitterKeys : List<String>
        get() {
            return furnishFitterKeysState.value
        }
        set(value) {
            furnishFitterKeysState.value = value
        }
    var furnishRentFitterKeys : List<String>
        get() {
            return furnishRentFitterKeysState.value
        }
        set(value) {
            furnishRentFitterKeysState.value = value
        }
    var openFitterKeys : List<String>
        get() {
            return openFitterKeysState.value
        }
        set(value) {
            openFitterKeysState.value = value
        }
    var ageFitterKeys : List<String>
        get() {
            return ageFitterKeysState.value
        }
        set(value) {
            ageFitterKeysState.value = value
        }
    var directionFitterKeys : List<String>
        get() {
            return directionFitterKeysState.value
        }
        set(value) {
            directionFitterKeysState.value = value
        }
    var elevatorFitterKeys : List<String>
        get() {
            return  elevatorFitterKeysState.value
        }
        set(value) {
            elevatorFitterKeysState.value = value
        }
    var structFitterKeys : List<String>
        get() {
            return  structFitterKeysState.value
        }
        set(value) {
            structFitterKeysState.value = value
        }
    var payFitterKeys : List<String>
        get() {
            return  payFitterKeysState.value
        }
        set(value) {
            payFitterKeysState.value = value
        }
    var floorFitterKeys : List<String>
        get() {
            return  floorFitterKeysState.value
        }
        set(value) {
            floorFitterKeysState.value = value
        }
    var subwayStandCheckedMap : Map<String,List<String>>
        get() = subwayStandCheckedMapState.value
        set(value) {
            subwayStandCheckedMapState.value = value
        }

    //当前查看详情的小区id
    var plotCheckedId : String

    fun queryPlotDetailed(plotId : String){
        // The id is stored on the caller's thread before the load starts, so plotCheckedId already
        // names the requested plot while the IO work is still running.
        plotCheckedId = plotId
        // The coroutine belongs to viewModelScope, so a load still running is cancelled when the
        // view model is cleared.
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                loadPlotDetailed(this@MapFinderViewModel, plotId)
            }
        }
    }

    /**
     * 查询当前可视区域内的新房的分页列表数据
     * */
    fun queryNewHouseVisibleListData(): Flow<PagingData<MapNewHouseListBean>>
    {
        // This runs once per call, before the Pager exists, while the lambda runs later and
        // possibly many times, so anything it sets on jsonBean is read again at each refresh.
        finderPhoneScreenLetTopAndBotRightLocation()
        // The factory lambda below runs again each time the paging data is refreshed or
        // invalidated, so every new paging source takes a fresh snapshot of jsonBean at that
        // moment. Each call to this method builds a new Pager, and cachedIn keeps loaded pages
        // alive for viewModelScope, so callers should keep and reuse the returned flow rather than
        // calling this again on every recomposition.
        return Pager(
            config = PagingConfig(pageSize = 20)
        ){
            //通过序列化复制一份查询参数
            val jsonStr = Gson().toJson(jsonBean)
            // The Gson round trip yields a separate MapFinderJsonBean, so setting type on it
            // leaves the shared jsonBean unchanged for the other list queries.
            val mapFinderJsonBean = GsonFactory.getInstance().gson.fromJson<MapFinderJsonBean>(
                jsonStr, object : TypeToken<MapFinderJsonBean>() {}.type
            )
            // Only this copy gets the type value; the shared bean keeps whatever type it had.
            mapFinderJsonBean.type = 7
            MapFinderNewHousePagingSource(mapFinderRepository,mapFinderJsonBean,this@MapFinderViewModel,1)
        }.flow.cachedIn(viewModelScope)
    }

    /**
     * 查询当前可视区域内的二手房的分页列表数据
     * */
    fun querySecondHouseByVisibleListData() : Flow<PagingData<MapSecondHouseListBean>>
    {
        // As in the new-house query, this runs once per call and the factory lambda copies
        // jsonBean on every refresh.
        finderPhoneScreenLetTopAndBotRightLocation()
        // A new Pager and cached flow per call; keep the returned flow instead of calling this on
        // every recomposition.
        return Pager(
            config = PagingConfig(pageSize = 20),
        ){
            //通过序列化复制一份查询参数
            val jsonStr = Gson().toJson(jsonBean)
            // A separate copy, so the type set next does not leak into jsonBean or into the
            // new-house query.
            val mapFinderJsonBean = GsonFactory.getInstance().gson.fromJson<MapFinderJsonBean>(
                jsonStr, object : TypeToken<MapFinderJsonBean>() {}.type
            )
            mapFinderJsonBean.type = 7
            MapFinderSecondHousePagingSource(mapFinderRepository,mapFinderJsonBean,this@MapFinderViewModel,1)
        }.flow.cachedIn(viewModelScope)
    }
}
