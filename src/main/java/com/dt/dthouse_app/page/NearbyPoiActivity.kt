/*
 * Shows the places around a house: the house's coordinates and name come in through the launching
 * intent and go into an activity-scoped NearbyPoiViewModel, which sets up the place search and
 * runs a first query. The screen is a backdrop scaffold with a map behind and a panel of tabs and
 * results in front. The view model's showWalkDetail flag decides both what the front layer shows
 * and the peek height. Lifecycle callbacks are passed on to the map held in mapLiveData, and
 * onDestroy releases the search and the map.
 */
package com.dt.dthouse_app.page

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.BackdropScaffold
import androidx.compose.material.BackdropValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberBackdropScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.baidu.mapapi.model.LatLng
import com.dt.dthouse_app.components.ContentListView
import com.dt.dthouse_app.components.MainTypeTabLayout
import com.dt.dthouse_app.components.PageBackBar
import com.dt.dthouse_app.components.PoiMapView
import com.dt.dthouse_app.components.PoiSubTypeView
import com.dt.dthouse_app.components.WalkDetail
import com.dt.dthouse_app.components.nearbyFilterHotLine
import com.dt.dthouse_app.constant.nearby.NearbyConstant
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.viewModel.NearbyPoiViewModel
import kotlinx.coroutines.launch

class NearbyPoiActivity : ComponentActivity() {
    //父页面传递参数
    var locationLat: Double = 0.0
    var locationLng: Double = 0.0
    /**
     * Activity-scoped, so NearbyPoiFrontLayer's viewModel(activity) call returns this same
     * instance and both sides see the same LiveData.
     */
    private val viewModel by viewModels<NearbyPoiViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            // A missing extra reads as 0.0, so a launch without coordinates still builds a LatLng
            // at (0, 0) and searches around it.
            locationLat = it.getDoubleExtra("lat",0.0)
            locationLng = it.getDoubleExtra("lng",0.0)
            viewModel.houseSourceName.value = it.getStringExtra("name")
            viewModel.houseLocation = LatLng(locationLat,locationLng)
        }
        viewModel.initPoiSearch()
        // The first search uses the first entry of the first subtype group, and runs only when a
        // house location exists and the activity is new: after a recreation the view model still
        // holds the chosen sub-type's list.
        viewModel.houseLocation?.takeIf { savedInstanceState == null }?.let {
            viewModel.poiSearchListData(
                NearbyConstant.subTypeList[0][0],//发送查询请求
                it
            )
        }
        setContent {
            MaterialTheme {
                NearbyPoiContentView()
            }
        }
    }

    @Preview
    @Composable
    fun NearbyPoiPreview(){
        NearbyPoiContentView()
    }

    /**
     * 地图背景+底部抽屉
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun NearbyPoiContentView(){
        val configuration = LocalConfiguration.current
        val screenHeight = configuration.screenHeightDp.dp
        val screenWidth = configuration.screenWidthDp.dp
        //scaffold State
        val scaffoldState = rememberBackdropScaffoldState(BackdropValue.Concealed)
        //用于底部抽屉动画
        val scope = rememberCoroutineScope()
        //依据是否显示步行详情，展开底部抽屉高度
        val showWalkDetailState = viewModel.showWalkDetail.observeAsState()
        // Example: a screen 800dp tall gives a quarter of 200dp, which is not under 200, so 600dp.
        // At 700dp the quarter is 175dp, so the result is 700 / 3 * 2 ≈ 466.7dp. Without walk
        // detail it is half the screen, 400dp for 800dp.
        val peekHeight = if (showWalkDetailState.value == true){
            val quarterHeight = screenHeight / 4
            val drawerHeightTemp = quarterHeight * 3
            if (quarterHeight < 200.dp){
                screenHeight / 3 * 2
            }else{
                drawerHeightTemp
            }
        }else{
            screenHeight / 2
        }
        // In BackdropScaffold, peekHeight is how far down the concealed front layer starts, so the
        // computed value sets how much map stays visible above the panel.
        BackdropScaffold(
            appBar = {
                PageBackBar(
                    backClick = {
                        scope.launch {
                            // The reveal runs on the composition scope, and finish() is called
                            // right after launching it, without waiting.
                            scaffoldState.reveal()
                        }
                        finish()
                     },
                    barTitle = "周边配套")
            },
            backLayerContent = { NearbyPoiBackLayer() },
            headerHeight = 50.dp,
            frontLayerContent = {
                //用于列表回到顶部
                val coroutineScope = rememberCoroutineScope()
                val listState = rememberLazyListState()
                Column {
                    // Both callbacks only scroll the result list back to item 0. The main-tab
                    // index is not used.
                    NearbyPoiFrontLayer(
                        showWalkDetailState,
                        this@NearbyPoiActivity,
                        listState,
                        { _: Int ->
                            coroutineScope.launch {
                                listState.animateScrollToItem(0)
                            }
                        },
                        {
                            coroutineScope.launch {
                                listState.animateScrollToItem(0)
                            }
                        }
                    )
                }
            },
            scaffoldState = scaffoldState, //手动打开关闭底部抽屉
            peekHeight = peekHeight, //底部抽屉露出高度
            modifier = Modifier.background(C_FFFFFF), //背景色
            frontLayerScrimColor = Color.Transparent, //前层遮罩设置为透明
            snackbarHost = { SnackbarHost(it) },
        )
    }

    override fun onResume() {
        super.onResume()
        // The safe call skips this until a map has been stored in mapLiveData.
        viewModel.mapLiveData.value?.onResume()
    }
    override fun onPause() {
        super.onPause()
        viewModel.mapLiveData.value?.onPause()
    }
    override fun onDestroy() {
        // Resources are released before super.onDestroy(): first the search, then the controller's
        // overlays, then the map view itself.
        viewModel.poiSearch.destroy()
        viewModel.mapController.value?.clear()
        viewModel.mapLiveData.value?.onDestroy()
        super.onDestroy()
    }
}

/**
 * 后层：房源及周边地点的地图
 */
@Composable
fun NearbyPoiBackLayer() {
    PoiMapView()
}

/**
 * 前层：主类型、子类型与地点列表；选中地点后换成步行详情
 */
@Composable
fun NearbyPoiFrontLayer(
    showWalkDetail: State<Boolean?>,
    activity: NearbyPoiActivity,
    listState: LazyListState,
    mainTabClick: (Int) -> Unit,
    subTabClick: () -> Unit
) {
    // Resolves to the same activity-owned NearbyPoiViewModel that the activity created with
    // viewModels.
    val nearbyViewModel: NearbyPoiViewModel = viewModel(activity)
    // A null flag, before any value is posted, counts as false, so the tabs and list are shown.
    if (showWalkDetail.value == true) {
        WalkDetail(nearbyViewModel)
    } else {
        MainTypeTabLayout(mainTabClick, nearbyViewModel)
        nearbyFilterHotLine()
        // The two values PoiSubTypeView passes are ignored. Any sub-type pick just returns the
        // list to its top.
        PoiSubTypeView({ _, _ -> subTabClick() }, nearbyViewModel)
        // listState comes from the caller, so the scroll-to-top lambdas act on the list drawn
        // here.
        ContentListView(nearbyViewModel, listState)
    }
}
