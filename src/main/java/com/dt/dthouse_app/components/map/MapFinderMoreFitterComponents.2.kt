package com.dt.dthouse_app.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_66000000
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.viewModel.MapFinderViewModel

// The "more filter" dialog on the map finder: its panel, the tab-dependent
// filter groups, and the reset and confirm buttons.
@Composable
fun MoreFitterByMapDialog(   //更多筛选
    model: MapFinderViewModel = viewModel(),
    dialog: Int = 1
){
    val isShowMore = model.isShowMoreDialog.observeAsState()   //是否显示更多筛选弹窗
    val tabState = model.tabIndex.observeAsState()
    // observeAsState is called without an initial value, so isShowMoreDialog must already hold a
    // value before the first composition, or this throws.
    if (isShowMore.value!!){
        // The top offset is 50dp only when dialog is 1 and isShowBotSheetList is true; every other
        // case uses 100dp.
        Column(
            Modifier
                .padding(
                    top = if (dialog == 1 && model.isShowBotSheetList.value == true) 50.dp
                    else 100.dp
                )
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            // The filter area is fixed at 300dp and scrolls, so the longer groups still leave room
            // for the buttons below.
            Column(
                Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .background(C_FFFFFF)
                    .verticalScroll(rememberScrollState())
            ) {
                // tabIndex must also hold a value here. Tab 1 shows the new-house groups and tab 2
                // its own set; any other value shows the second-hand and rental groups.
                when (tabState.value!!) {
                    1 -> {  //显示新房筛选组件
                        HouseSizeByMoreFitter()
                        NewHouseTypeByMoreFitter()
                        SellStatusByMoreFitter()
                        FurnishNewHouseByMoreFitter()
                        OpenTimeByMoreFitter()
                    }
                    2 -> {
                        DirectionByFitterMore()
                        PayWayByFitterMap()
                        FloorByFitterMore()
                        FurnishNewHouseByMoreFitter()
                    }
                    else -> {   //二手房 租房筛选组件
                        HouseSizeByMoreFitter()
                        BuildAgeByMoreFitter()
                        DirectionByFitterMore()
                        FurnishSecondRentByMoreFitter()
                        ElevatorByFitterMore()
                        StructByFitterMap()
                    }
                }
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .background(C_FFFFFF)
                    .padding(start  = 30.dp, top = 15.dp, end = 30.dp, bottom = 15.dp)
            ) {
                Button(
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(1f),
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = C_F5F5F5,
                        disabledBackgroundColor = C_F5F5F5,
                        disabledContentColor = C_F5F5F5,
                        contentColor = C_F5F5F5
                    ),
                    onClick = {
                        model.apply {
                            // Reset only clears the saved choices and closes the dialog; unlike
                            // confirm, it does not request new data.
                            moreLabelChange(isResetSave = true)  //数据清除
                            cleanMoreFitterData()
                            // Reset, confirm and a tap on the dim area all set showWhichDialog to
                            // the same value, 5.
                            showWhichDialog = 5
                        }
                    }
                ) {
                    Text(text = "重置")
                }
                Button(
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(1f),
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = C_FF5400,
                        disabledBackgroundColor = C_FF5400,
                        disabledContentColor = C_FF5400,
                        contentColor = C_FF5400
                    ),
                    onClick = {
                        model.apply {   //重新获取数据
                            // Each list is replaced with a new empty list before the request;
                            // calling clear on the toMutableList copy leaves the old list as it
                            // was.
                            mapBusinessHouseBeans.toMutableList().clear()
                            mapBusinessHouseBeans = listOf()
                            mapPlotHouseBeans.toMutableList().clear()
                            mapPlotHouseBeans = listOf()
                            mapAreaHouseBeans.toMutableList().clear()
                            mapAreaHouseBeans = listOf()
                            moreLabelChange()
                            fitterFinishToRequestData()
                            showWhichDialog  = 5
                        }
                    }
                ) {
                    Text(text = "确定")
                }
            }
            // This fills the height left below the buttons with a translucent layer, and a tap on
            // it closes the dialog.
            Box(Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(C_66000000)
                .clickable {
                    model.showWhichDialog = 5
                })
        }
    }
}

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
@Composable
fun PayWayByFitterMap(  //   付款方式
    model: MapFinderViewModel = viewModel(),
){
    val payWayState = model.payWayAndIsSave.observeAsState()
    // The list is remembered, so it keeps the selection across recompositions.
    val payWayIndexID = remember{ mutableStateListOf<Int>() }

    // The config is rebuilt on each recomposition from the latest saved list.
    val page = TagLayoutConfigModel().apply {
        // payWayAndIsSave must hold a value before this composes, or the !! throws.
        resetList = payWayState.value!!
        tagHSpace = 20
        tagVSpace = 20
        // This uses integer math: with pxx at 1080, 1080 / 4 = 270, and 270 - 40 - 5 = 225.
        tagWidth = (pxx / 4) -tagHSpace*2 - 5
        tagHeight = 75
        paddingParent = 20
        tagTextSize = SMALL_TEXT_SIZE
        selectedType = SINGLE_TYPE
    }

    Column(
        Modifier
            .padding(20.dp)
            .wrapContentWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(5.dp),
            text = PAYWAY_NAME,
            fontSize = MIDDLE_TEXT_SIZE,
            color = C_333333
        )
        TagLayout2(
            config = page,
        ) { isSelected, tagIndex, resultList ->
            model.payWayAndIsSave.value = resultList
            // Single selection: the list is cleared, so it holds only the latest tag.
            payWayIndexID.clear()
            // Pay way ids are stored 1-based, while the structure filter below stores the raw
            // index.
            payWayIndexID.add(tagIndex + 1)
            // The model gets a reference to the same list, not a copy, so later clears show up
            // there too.
            model.paywayTag = payWayIndexID
        }
    }
}


/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
@Composable
fun StructByFitterMap(  //结构
    model: MapFinderViewModel = viewModel(),

){
    val structState = model.structAndIsSave.observeAsState()
    val structIndexID = remember{ mutableStateListOf<Int>() }

    val page = TagLayoutConfigModel().apply {
        resetList = structState.value!!
        tagHSpace = 20
        tagVSpace = 20
        tagWidth = (pxx / 4) -tagHSpace*2 - 5
        tagHeight = 75
        paddingParent = 20
        tagTextSize = SMALL_TEXT_SIZE
        selectedType = SINGLE_TYPE
    }


    Column(
        Modifier
            .padding(20.dp)
            .wrapContentWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(5.dp),
            text = MapFitterConstants.STRUCT_NAME,
            fontSize = MIDDLE_TEXT_SIZE,
            color = C_333333
        )
        TagLayout2(
            config = page
        ) { isSelected, tagIndex, resultList ->
            model.structAndIsSave.value = resultList
            structIndexID.clear()
            // Structure ids are stored as the 0-based tag index.
            structIndexID.add(tagIndex)
            model.structTag = structIndexID
        }
    }
}
