/*
 * Builds the map finder's filter row and its area dialog. The row has four equal cells: area,
 * price or rent depending on the tab, room type and more; a tap records the wanted dialog in
 * showWhichDialog (1 area, 2 price, 3 rent, 4 room, 5 more) and, when the bottom sheet list is
 * open, also runs that filter's expand function in a coroutine. A cell is orange with the checked
 * arrow when its label differs from the literal it is compared with, or, while equal, when its
 * dialog flag is true. AreaFitterDialog shows a type column beside area, subway or nearby choices,
 * reset and submit buttons, and a dimmed backdrop that closes it.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.dt.dthouse_app.ui.theme.C_888888
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.baidu.mapapi.map.MapView
import com.dt.dthouse_app.R
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_66000000
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import kotlinx.coroutines.launch

/**
 * Grey reset label; the reset Button sets content and background to the same grey, so this
 * explicit text colour is what keeps the label visible.
 */
val areaResetButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "重 置", color = C_888888)
}

/**
 * White confirm label for the orange submit button, whose content colour matches its background.
 */
val areaSubmitButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "确 定", color = C_FFFFFF)
}

/**
 * 地图找房-筛选控件
 */
@Composable
fun MapFinderFitterLayout(
    model: MapFinderViewModel = viewModel()
){
    // Every label and dialog flag is unwrapped with !! when drawn, so each LiveData needs a value
    // before the row is composed.
    val tabIndex by model.tabIndex.observeAsState()
    val fitterAreaLabel by model.fitterAreaLabelStr.observeAsState()
    val fitterPriceLabel by model.fitterPriceLabelStr.observeAsState()
    val fitterRentLabel by model.fitterRentLabelStr.observeAsState()
    val fitterRoomLabel by model.fitterRoomLabelStr.observeAsState()
    val fitterMoreLabel by model.fitterMoreLabelStr.observeAsState()
    val areaDialog by model.isShowAreaDialog.observeAsState()
    val saleDialog by model.isShowSalePriceDialog.observeAsState()
    val rentDialog by model.isShowRentPriceDialog.observeAsState()
    val roomDialog by model.isShowRoomTypeDialog.observeAsState()
    val moreDialog by model.isShowMoreDialog.observeAsState()

    // Tied to the row, so a started expand is cancelled if the row leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Four children of weight 1f each, so each cell takes a quarter of the width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(C_FFFFFF),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .weight(1f)
            .clickable {
                // showWhichDialog is set on every tap. The expand function runs only while the
                // sheet list is open; with it closed, only showWhichDialog changes.
                model.showWhichDialog = 1
                if (model.isShowBotSheetList.value == true) {
                    coroutineScope.launch {
                        // ExpandModalSheetForArea(model) returns a function, which is called
                        // inside the coroutine.
                        ExpandModalSheetForArea(model)()
                    }
                }
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            // Orange once the label has changed from "区域"; while it still reads "区域" it is orange
            // only while the area dialog flag is true.
            Text(text = fitterAreaLabel!!,
                color = if (fitterAreaLabel == "区域"){
                    if (areaDialog!!) C_FF5400 else C_333333
                }else{
                    C_FF5400
                }
            )
            // The arrow follows the same rule as the text colour.
            Image(
                painter = painterResource(
                    id = if (fitterAreaLabel == "区域") {
                        if (areaDialog!!) R.mipmap.ic_map_finder_fitter_checked else R.mipmap.ic_map_finder_fitter_unchecked
                    } else {
                        R.mipmap.ic_map_finder_fitter_checked
                    }
                ),
                contentDescription = "fitter",
                modifier = Modifier
                    .padding(start = 3.dp)
                    .width(7.dp)
                    .height(7.dp)
            )
        }
        // Tab 2 shows the rent cell with dialog number 3; every other tab shows the price cell
        // with number 2. Both cut long labels to one line with an ellipsis.
        when (tabIndex!!) {
            2 -> {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(1f)
                    .clickable {
                        model.showWhichDialog = 3
                        if (model.isShowBotSheetList.value == true) {
                            coroutineScope.launch {
                                ExpandModalSheetForRent(model)()
                            }
                        }
                    },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = fitterRentLabel!!,
                        color = if (fitterRentLabel == "租金"){
                            if (rentDialog!!) C_FF5400 else C_333333
                        }else{
                            C_FF5400
                        },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                    Image(
                        painter = painterResource(
                            id = if (fitterRentLabel == "租金") {
                                if (rentDialog!!) R.mipmap.ic_map_finder_fitter_checked else R.mipmap.ic_map_finder_fitter_unchecked
                            } else {
                                R.mipmap.ic_map_finder_fitter_checked
                            }
                        ),
                        contentDescription = "fitter",
                        modifier = Modifier
                            .padding(start = 3.dp)
                            .width(7.dp)
                            .height(7.dp)
                    )
                }
            }
            else -> {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(1f)
                    .clickable {
                        model.showWhichDialog = 2
                        if (model.isShowBotSheetList.value == true) {
                            coroutineScope.launch {
                                ExpandModalSheetForPrice(model)()
                            }
                        }
                    },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = fitterPriceLabel!!,
                        color = if (fitterPriceLabel == "价格"){
                            if (saleDialog!!) C_FF5400 else C_333333
                        }else{
                            C_FF5400
                        },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                    Image(
                        painter = painterResource(
                            id = if (fitterPriceLabel == "价格") {
                                if (saleDialog!!) R.mipmap.ic_map_finder_fitter_checked else R.mipmap.ic_map_finder_fitter_unchecked
                            } else {
                                R.mipmap.ic_map_finder_fitter_checked
                            }
                        ),
                        contentDescription = "fitter",
                        modifier = Modifier
                            .padding(start = 3.dp)
                            .width(7.dp)
                            .height(7.dp)
                    )
                }
            }
        }
        // Room-type cell, dialog number 4, with the same colour rule on "房型" and roomDialog.
        Row(modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .weight(1f)
            .clickable {
                model.showWhichDialog = 4
                if (model.isShowBotSheetList.value == true) {
                    coroutineScope.launch {
                        ExpandModalSheetForRoom(model)()
                    }
                }
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            Text(text = fitterRoomLabel!!,
                color = if (fitterRoomLabel == "房型"){
                    if (roomDialog!!) C_FF5400 else C_333333
                }else{
                    C_FF5400
                }
            )
            Image(
                painter = painterResource(
                    id = if (fitterRoomLabel == "房型") {
                        if (roomDialog!!) R.mipmap.ic_map_finder_fitter_checked else R.mipmap.ic_map_finder_fitter_unchecked
                    } else {
                        R.mipmap.ic_map_finder_fitter_checked
                    }
                ),
                contentDescription = "fitter",
                modifier = Modifier
                    .padding(start = 3.dp)
                    .width(7.dp)
                    .height(7.dp)
            )
        }
        // More cell, dialog number 5, with the same colour rule on "更多" and moreDialog.
        Row(modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .weight(1f)
            .clickable {
                model.showWhichDialog = 5
                if (model.isShowBotSheetList.value == true) {
                    coroutineScope.launch {
                        ExpandModalSheetForMore(model)()
                    }
                }
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            Text(text = fitterMoreLabel!!,
                color = if (fitterMoreLabel == "更多"){
                    if (moreDialog!!) C_FF5400 else C_333333
                }else{
                    C_FF5400
                }
            )
            Image(
                painter = painterResource(
                    id = if (fitterMoreLabel == "更多") {
                        if (moreDialog!!) R.mipmap.ic_map_finder_fitter_checked else R.mipmap.ic_map_finder_fitter_unchecked
                    } else {
                        R.mipmap.ic_map_finder_fitter_checked
                    }
                ),
                contentDescription = "fitter",
                modifier = Modifier
                    .padding(start = 3.dp)
                    .width(7.dp)
                    .height(7.dp)
            )
        }
    }
}

/**
 * 地图找房-区域、附近筛选弹窗
 */
@Composable
fun AreaFitterDialog(
    model: MapFinderViewModel = viewModel(),
    dialog: Int = 1
){
    // Observed so the dialog appears and disappears with the flag; !! below throws while it has no
    // value.
    val isShowAreaDialog by model.isShowAreaDialog.observeAsState()
    // This string selects the right-hand pane: "区域" areas, "地铁" subway, "附近" nearby.
    val areaSubwayNearby by model.areaSubwayNearbyCheckedStr.observeAsState()
    val tabIndex by model.tabIndex.observeAsState()
    if (isShowAreaDialog!!) {
        // Top padding is 50dp when dialog is 1 and the sheet list is open, otherwise 100dp.
        Column(
            modifier = Modifier
                .padding(
                    top =
                    if (dialog == 1) {
                        if (model.isShowBotSheetList.value == true) 50.dp else 100.dp
                    } else {
                        100.dp
                    }
                )
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            /*筛选内容*/
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Type column at weight 1 against 3 for the pane beside it, so it takes a quarter
                // of the row's width.
                LazyColumn(modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(C_F5F5F5)
                    .weight(1f)) {
                    // AreaTypeItemContent returns an item function, which is applied to this
                    // LazyItemScope and the index; the other panes use the same pattern with their
                    // own builders.
                    itemsIndexed(model.areaTypeFitterList){ index, item ->
                        AreaTypeItemContent(model.areaTypeFitterList, model.tabIndex.observeAsState(), model, model.areaSubwayNearbyCheckedStr.observeAsState())(this, index)
                    }
                }
                // Area pane: areas at weight 1 and business areas at weight 2 within the
                // three-quarter pane, i.e. a quarter and a half of the full width.
                if (areaSubwayNearby == "区域") {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .weight(3f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .weight(1f)
                        ){
                            itemsIndexed(model.fitterAreaBeans){index, item ->
                                AreaItemContent(model.fitterAreaBeans, model)(this, index)
                            }
                        }
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .weight(2f)
                                .background(C_FFFFFF)
                        ){
                            itemsIndexed(model.fitterBusinessBean){index, item ->
                                with(RoomItemContent(model.fitterBusinessBean, model)) { Item(index) }
                            }
                        }

                    }
                }
                // Subway pane: lines always, stations only once fitterLineStandBeans has entries;
                // while it is empty the line column fills the pane alone.
                if (areaSubwayNearby == "地铁") {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .background(C_F5F5F5)
                            .weight(3f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .weight(1f)
                        ) {
                            itemsIndexed(model.fitterSubwayLineBeans) {index, item ->
                                with(SubwayLineItemContent(model.fitterSubwayLineBeans, model)) { Item(index) }
                            }
                        }

                        if (model.fitterLineStandBeans.isNotEmpty()) {
                            LazyColumn(modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .background(C_FFFFFF)
                                .padding(start = 10.dp, end = 15.dp)
                                .weight(2f)
                            ) {
                                itemsIndexed(model.fitterLineStandBeans){ index, item ->
                                    with(AreaFitterDialogItemContent(model.fitterLineStandBeans, model)) { Content(index) }
                                }

                            }
                        }
                    }
                }
                // Nearby pane only with location permission; without it the right side stays
                // empty.
                if (areaSubwayNearby == "附近") {
                    if (model.isHaveLocationPermission) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .background(C_FFFFFF)
                                .weight(3f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            LazyColumn{
                                itemsIndexed(model.nearbyFitterList){ index, item ->
                                    AreaFitterItemContent(model.nearbyFitterList, model)(this, index)
                                }
                            }
                        }
                    }
                }
            }
            /*筛选内容*/

            /*重置、提交按钮*/
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .background(C_FFFFFF)
                    .padding(start = 30.dp, top = 15.dp, end = 30.dp, bottom = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The reset button clears the area filter data first, then calls
                // sets showWhichDialog to 1.
                Button(
                    onClick = {
                        model.cleanAreaFitterData()
                        model.showWhichDialog = 1
                              },
                    modifier =
                    Modifier
                        .padding(end = 5.dp)
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(1f),
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = C_F5F5F5,
                        contentColor = C_F5F5F5,
                        disabledContentColor = C_F5F5F5,
                        disabledBackgroundColor = C_F5F5F5
                    )
                ) {
                    areaResetButtonContent()
                }
                // Order matters here. The selection is committed first, then markers are redrawn
                // and the current tab's list is refreshed, and showWhichDialog = 1 runs last.
                Button(
                    onClick = {
                        model.areaAndBusinessClickSubmitButton()
                        val map = model.mapLiveData.value
                        if (map != null){
                            // The stored view is cast to MapView only for its Context; with no map
                            // stored, no plot markers are drawn.
                            val mapView = map as MapView
                            val context = mapView.context
                            if (context != null){
                                // Adds only beans after the last cached plot marker, or every plot
                                // bean when that cache is empty.
                                plotMarkerForOverlayList(context,model)
                            }
                        }
                        if (model.tabIndex.value == 0) model.secondHouseBeans?.refresh()
                        if (model.tabIndex.value == 1) model.newHouseBeans?.refresh()
                        if (model.tabIndex.value == 2) model.rentHouseBeans?.refresh()
                        model.showWhichDialog = 1
                              },
                    modifier =
                    Modifier
                        .padding(start = 5.dp)
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(1f),
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = C_FF5400,
                        contentColor = C_FF5400,
                        disabledContentColor = C_FF5400,
                        disabledBackgroundColor = C_FF5400
                    )
                ) {
                    areaSubmitButtonContent()
                }

            }
            /*重置、提交按钮*/
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(C_66000000)
                    .clickable {
                        if (model.jsonBean.areaId == null && model.jsonBean.businessId == null) {
                            if (model.fitterRadius.value!! > 0) {
                            }
                        }
                        // The backdrop sets showWhichDialog to 0, while reset and submit set it to
                        // 1.
                        model.showWhichDialog = 0
                    }
            )
        }
    }
}
