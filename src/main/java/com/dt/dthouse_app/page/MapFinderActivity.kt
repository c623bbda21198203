/*
 * Hosts a map-based property finder. Launch extras, screen size, a location client and search
 * objects are written into the activity-scoped MapFinderViewModel before the Compose UI is set,
 * and the lifecycle callbacks later pass on to the map and search objects it holds. The screen is
 * a modal bottom sheet laid over the map. The sheet's state callback resets the plot selection and
 * runs the listing query again when the sheet hides. The isShowBotSheetList LiveData decides which
 * of the two sets of filter dialogs is composed. The activity is registered with
 * DataModel.instance from onCreate until onDestroy.
 */
package com.dt.dthouse_app.page

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.baidu.location.LocationClient
import com.dt.dthouse_app.components.map.AreaFitterDialog
import com.dt.dthouse_app.components.map.BarAndFitterTabForMap
import com.dt.dthouse_app.components.map.ContentWithMapView
import com.dt.dthouse_app.components.map.LoadingDataErrorView
import com.dt.dthouse_app.components.map.MoreFitterByMapDialog
import com.dt.dthouse_app.components.map.PriceNewFitterByMapDialog
import com.dt.dthouse_app.components.map.PriceRentFitterByMapDialog
import com.dt.dthouse_app.components.map.PriceSecondFitterByMapDialog
import com.dt.dthouse_app.components.map.RoomFitterByMapDialog
import com.dt.dthouse_app.components.map.ShowingVisibleListView
import com.dt.dthouse_app.components.map.VisibleListShowingAppBar
import com.dt.dthouse_app.tools.DataModel
import com.dt.dthouse_app.tools.DataModelObserver
import com.dt.dthouse_app.ui.theme.Client_flutterTheme
import com.dt.dthouse_app.utils.DisplayUtils
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The annotation names ComponentActivity as the real base class, and the class extends the
 * Hilt-generated Hilt_MapFinderActivity that sits on top of it.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MapFinderActivity : Hilt_MapFinderActivity(), DataModelObserver {

    /**
     * Scoped to this activity, so values written in onCreate live as long as the activity's
     * ViewModelStore, not a single composition.
     */
    private val viewModel: MapFinderViewModel by viewModels()

    /**
     * Called by DataModel only while this activity is registered, which is from onCreate until
     * onDestroy.
     */
    override fun onUpdateData(newData: Map<String, Any>) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeObserver at the end of onDestroy.
        DataModel.instance.addObserver(this)

        //库传入
        intent.getStringExtra("cityId")?.also {
            // Each extra is copied only when present, so an absent key keeps the view model's
            // default; cityId goes into jsonBean, and jumpSearchPage falls back to "5101" when it
            // is null.
            viewModel.jsonBean.cityId = it
        }
        intent.getStringExtra("cityName")?.also {
            viewModel.defCityName = it
        }
        intent.getStringExtra("cityLat")?.also {
            viewModel.cityLat = it
        }
        intent.getStringExtra("cityLng")?.also {
            viewModel.cityLng = it
        }
        intent.getStringExtra("userId")?.also {
            viewModel.userId = it
        }
        intent.getStringExtra("tab")?.also {
            // toInt throws NumberFormatException for a non-numeric extra; for example, "2" selects
            // tab index 2.
            viewModel.tabIndex.value = it.toInt()
        }
        //flutter中其它页面传递给此页面的参数json字符串
        intent?.getStringExtra("dataJsonStr")?.also {
            viewModel.flutterDataParamsJsonStr = it
        }

        //获取显示设备的宽高
        viewModel.displayWidthPixel = DisplayUtils.displayWidthPix(this)
        // Cached in the view model before the UI is composed.
        viewModel.displayHeightPixel = DisplayUtils.displayHeightPix(this)

        //初始化区县搜索
        viewModel.initDistrictSearch()
        //创建定位客户端
        viewModel.locationClient = LocationClient(applicationContext)
        //检测是否有定位权限
        viewModel.isHaveLocationPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
        //是否拥有位置权限获取的结果
        if (!viewModel.isHaveLocationPermission) {
            //注册定位权限请求的结果回调
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                // registerForActivityResult runs in onCreate, before the activity is STARTED, as
                // the Activity Result API requires; the user's answer overwrites the earlier
                // permission check.
                viewModel.isHaveLocationPermission = it
                // Location options are set up only once the permission is granted, either here or
                // in the else branch; a denial leaves them unset.
                if (it) {
                    //有了定位权限之后再初始化定位设置
                    viewModel.initLocationOption()
                }
            }.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        } else {
            //有了定位权限之后再初始化定位设置
            viewModel.initLocationOption()
        }
        //查询地铁线路
        viewModel.querySubwayLines()

        setContent {
            val moreFitterLeftRightPadding = LocalDensity.current.run { 60.dp.toPx() }
            // Subtracts 60dp of padding from the screen width and splits the rest four ways; for
            // example, a 1080px screen at density 3 gives (1080 − 180) / 4 = 225px, or 75dp.
            viewModel.moreFitterButtonWidth =
                LocalDensity.current.run { ((resources.displayMetrics.widthPixels - moreFitterLeftRightPadding) / 4f).toDp() }

            Client_flutterTheme {
                val systemUiController = rememberSystemUiController()
                systemUiController.setStatusBarColor(color = Color.Transparent, darkIcons = true)
                CreateContentView(viewModel)
            }
        }

        //初始化Poi搜索
        viewModel.initPoiSearch()
        //查询区域数据
        viewModel.queryAreaDataByCity()
    }

    /**
     * Builds the search-page intent from the current tab and city; the !! throws if tabIndex has
     * no value.
     */
    private fun jumpSearchPage(): Intent {
        return Intent(this, MapFinderSearchPage::class.java).apply {
            putExtra("index", viewModel.tabIndex.value!!)
            putExtra("cityId", viewModel.jsonBean.cityId ?: "5101")
        }
    }

    override fun onResume() {
        super.onResume()
        // Does nothing if the map object has not been posted to mapLiveData yet.
        viewModel.mapLiveData.value?.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.mapLiveData.value?.onPause()
    }

    override fun onDestroy() {
        // The map is cleared and destroyed, and the three search objects are released, before
        // super.onDestroy; the search objects are dereferenced without null checks.
        viewModel.mapController.value?.clear()
        viewModel.mapLiveData.value?.onDestroy()
        viewModel.districtSearch.destroy()
        viewModel.poiSearch.destroy()
        viewModel.busLineSearch.destroy()
        super.onDestroy()
        DataModel.instance.removeObserver(this)
    }

    /**
     * The opt-in is needed for the experimental ModalBottomSheetLayout and sheet-state API from
     * Material.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun CreateContentView(viewModel: MapFinderViewModel) {
        // The scope is tied to this composition and runs the suspend show and hide calls from
        // click handlers.
        val scope: CoroutineScope = rememberCoroutineScope()
        // skipHalfExpanded reads the list flag through !!, which throws if the LiveData has no
        // value when the state is created.
        val botSheetListState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = viewModel.isShowBotSheetList.value!!,
            confirmValueChange = {
                if (it == ModalBottomSheetValue.Hidden) {
                    // Hiding leaves both list mode and plot mode, clears the price text and dialog
                    // index, sets the query type to 6 and reloads the basic listings.
                    viewModel.isShowBotSheetList.value = false
                    viewModel.isPlotChecked = false
                    viewModel.plotSecondAvgPrice.value = ""
                    viewModel.showWhichDialog = 0
                    viewModel.jsonBean.apply {
                        type = 6
                    }
                    //查询房源最基本的列表数据
                    viewModel.queryPlotHouseSource()
                } else if (it == ModalBottomSheetValue.HalfExpanded) {
                    // Returning false here vetoes the move, so the half-expanded state is only
                    // reachable while a plot is checked or the list is asked for (show() stops
                    // there: Material 1.12 has no public animateTo).
                    if (!viewModel.isPlotChecked && viewModel.isShowBotSheetList.value != true) return@rememberModalBottomSheetState false
                } else if (it == ModalBottomSheetValue.Expanded) {
                    // Expanding turns on list mode only when no plot is selected, so a plot sheet
                    // dragged open stays in plot mode.
                    if (!viewModel.isPlotChecked) {
                        viewModel.isShowBotSheetList.value = true
                    }
                }
                return@rememberModalBottomSheetState true
            }
        )
        // Stored in the view model so other composables can drive the sheet.
        viewModel.rememberModalBottomSheetState = botSheetListState
        ModalBottomSheetLayout(
            sheetState = botSheetListState,
            sheetContent = {
                if (!viewModel.isPlotChecked) VisibleListShowingAppBar({
                    // Shown only in list mode; closing clears the flag and the dialog index before
                    // the hide animation starts.
                    scope.launch {
                        viewModel.isShowBotSheetList.value = false
                        viewModel.showWhichDialog = 0
                        botSheetListState.hide()
                    }
                })
                Box(contentAlignment = Alignment.TopStart) {
                    // The copies built with dialog = 1 render inside the sheet above the list.
                    ShowingVisibleListView(model = viewModel) //底部列表View
                    //以下为各筛选弹窗
                    AreaFitterDialog(dialog = 1) //区域
                    PriceSecondFitterByMapDialog(dialog = 1) //筛选二手房价格dialog
                    PriceNewFitterByMapDialog(dialog = 1) //筛选新房价格dialog
                    PriceRentFitterByMapDialog(dialog = 1) //筛选租房价格dialog
                    RoomFitterByMapDialog(dialog = 1) //筛选居室dialog
                    MoreFitterByMapDialog(dialog = 1) //筛选更多dialog
                }
            },
            scrimColor = Color.Transparent
        ) {
            //地图
            ContentWithMapView(
                showListClick = {
                    viewModel.isShowBotSheetList.value = true
                    viewModel.jsonBean.villageId?.length
                    scope.launch {
                        // Both open the sheet half way; the list expands from there.
                        if (viewModel.isPlotChecked) {
                            // The flag was set to true just above, so the HalfExpanded check in
                            // confirmValueChange lets this show() through.
                            botSheetListState.show()
                        } else {
                            botSheetListState.show()
                        }
                    }
                }
            )
            //顶部按钮,搜索按钮,筛选框
            BarAndFitterTabForMap(
                backClick = { finish() },
                searchClick = {
                    jumpSearchPage()
                },
                showListClick = {
                    scope.launch {
                        // Unlike the map's handler, this one does not set the list flag first, so
                        // show() is accepted only if a plot is selected or the flag is already
                        // true.
                        if (viewModel.isPlotChecked) {
                            botSheetListState.show()
                        } else {
                            botSheetListState.show()
                        }
                    }
                }
            )
            // The filter dialogs exist twice: the dialog = 1 copies live in the sheet, and these
            // sit over the map. Only this set depends on the flag, and it is composed only while
            // the list is not shown.
            viewModel.isShowBotSheetList.observeAsState().value?.also {
                // observeAsState recomposes this block whenever the flag changes; a null value
                // composes neither branch.
                if (!it) {
                    AreaFitterDialog() //区域
                    PriceSecondFitterByMapDialog() //筛选二手房价格dialog
                    PriceNewFitterByMapDialog() //筛选新房价格dialog
                    PriceRentFitterByMapDialog() //筛选租房价格dialog
                    RoomFitterByMapDialog() //筛选居室dialog
                    MoreFitterByMapDialog() //筛选更多dialog
                }
            }
            //数据加载失败
            LoadingDataErrorView()
        }
    }
}
