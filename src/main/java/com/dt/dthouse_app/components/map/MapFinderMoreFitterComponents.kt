/*
 * Builds the "more" filter dialog of the map finder and its groups of toggle buttons. The dialog
 * picks groups by tab, holds them in a 300dp scrolling panel and offers reset, confirm and a
 * backdrop, each setting showWhichDialog to 5. Each group takes a map from DataConstant, splits it
 * into rows with handleListByFourElement and renders one button per key. A tap copies the group's
 * key list from the model, toggles the key and its value, writes the values joined by commas into
 * one jsonBean field, or null when nothing is chosen, and assigns the key list back; open time,
 * build age, elevator and pay way keep at most one choice, the others several.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.dt.dthouse_app.ui.theme.C_888888
import com.dt.dthouse_app.ui.theme.C_FFFFFF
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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_66000000
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBeanArea
import com.dt.dthouse_app.constant.DataConstant
import com.dt.dthouse_app.ui.theme.C_1AFF5400

val MapFinderMoreFitterComponentsStart: @Composable RowScope.() -> Unit = {
    Text(text = "重 置", color = C_888888)
}

val MapFinderMoreFitterComponentsEnd: @Composable RowScope.() -> Unit = {
    Text(text = "确 定", color = C_FFFFFF)
}

// The "more filter" dialog on the map finder: its panel, the tab-dependent
// filter groups, and the reset and confirm buttons.
@Composable
fun MoreFitterByMapDialog(   //更多筛选
    model: MapFinderViewModel = viewModel(),
    dialog: Int = 1
){
    // Unwrapped with !!, so the flag needs a value before the dialog composes.
    val isShowMore = model.isShowMoreDialog.observeAsState()   //是否显示更多筛选弹窗
    val tabState = model.tabIndex.observeAsState()
    if (isShowMore.value!!){
        // Top padding is 50dp only when dialog is 1 and the sheet list is open, otherwise 100dp.
        Column(
            Modifier
                .padding(
                    top = if (dialog == 1 && model.isShowBotSheetList.value == true) 50.dp
                    else 100.dp
                )
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            // A fixed 300dp panel that scrolls, so groups taller than that stay reachable.
            Column(
                Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .background(C_FFFFFF)
                    .verticalScroll(rememberScrollState())
            ) {
                // Tab 1 gets the new-house groups, tab 2 direction, payment, floor and furnishing,
                // any other tab the second-hand groups.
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
                        // Tab 2 uses the new-house furnishing group, which keeps choices in
                        // furnishFitterKeys; the other furnishing group keeps its own lists. Both
                        // write jsonBean.fixtures.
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
                            // The label reset runs before cleanMoreFitterData; 5 is the more
                            // dialog's number in showWhichDialog.
                            moreLabelChange(reset = true)  //数据清除
                            cleanMoreFitterData()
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
                            mapBusinessHouseBeans.toMutableList().clear()
                            // Assigning empty lists drops the area, business and plot beans before
                            // the filtered request; then the label is updated and
                            // fitterFinishToRequestData runs.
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
            // Closing by the backdrop keeps the choices: each tap in the groups already wrote
            // jsonBean, but no request is made here.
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

// Area-size filter section of the map finder: lists size ranges as selectable
// buttons and keeps the chosen ranges in the view model.
@Composable
fun HouseSizeByMoreFitter(
    model: MapFinderViewModel = viewModel()
) {
    // Size ranges come from DataConstant.sizeFitterMap; each group from handleListByFourElement
    // becomes one row.
    val map = DataConstant.sizeFitterMap
    val list = model.handleListByFourElement(map)
    // White section with 20dp above the title; the title and the rows stack in one Column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(C_FFFFFF)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "面积",
            modifier = Modifier
                .padding(start = 15.dp),
            style = TextStyle(
                color = C_333333,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        )

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One Row per group; each button has the fixed moreFitterButtonWidth, so the rows line
            // up in columns.
            for (i in list) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Keys are the button labels; the value stored under a key is what goes into
                    // the request.
                    val keys = i.toMap().keys
                    val ks = keys.toList()
                    for (it in ks) {
                        // selectKeys is a copy that is edited and assigned back at the end;
                        // sizeMoreFitterValues is edited in place.
                        Button(
                            onClick = {
                                val area = i.toMap()[it] ?: ""
                                val selectKeys = model.sizeMoreFitterKeys.toMutableList()
                                if (selectKeys.contains(it)) {
                                    // Deselecting removes the key and the first equal value; two
                                    // keys sharing one value would lose only one copy.
                                    selectKeys.remove(it)
                                    model.sizeMoreFitterValues.remove(area)
                                } else {
                                    // Selecting appends, so the values keep the order in which
                                    // they were picked.
                                    selectKeys.add(it)
                                    model.sizeMoreFitterValues.add(area)
                                }
                                val list = model.jsonBean.buildAreaDtoList.toMutableList()
                                list.clear()
                                model.jsonBean.buildAreaDtoList = listOf()
                                if (selectKeys.isNotEmpty()) {
                                    // Each chosen value with a "-" becomes one range, e.g. "50-90"
                                    // gives startArea 50 and endArea 90; values without "-" add
                                    // nothing, and toInt throws on parts that are not whole
                                    // numbers.
                                    for (area in model.sizeMoreFitterValues) if (area.contains("-")) {
                                        val spiltList = area.split("-")
                                        val begin = spiltList.first()
                                        val end = spiltList.last()
                                        val areaJsonBean = MapFinderJsonBeanArea()
                                        // first() and last() of the split are used, so a value
                                        // with more dashes keeps only its outer parts.
                                        areaJsonBean.startArea = begin.toInt()
                                        areaJsonBean.endArea = end.toInt()
                                        // The list was reset just above and gets every chosen range.
                                        val l = model.jsonBean.buildAreaDtoList.toMutableList()
                                        l.add(areaJsonBean)
                                        model.jsonBean.buildAreaDtoList = l.toList()
                                    }
                                } else {
                                    // With nothing chosen the range list is already empty, and the
                                    // single begin and end fields are cleared as well.
                                    model.jsonBean.areaBegin = null
                                    model.jsonBean.areaEnd = null
                                }
                                model.sizeMoreFitterKeys = selectKeys
                            },
                            modifier = Modifier
                                .padding(5.dp)
                                .width(model.moreFitterButtonWidth),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if (model.sizeMoreFitterKeys.contains(it)) 0.dp else 2.dp,
                                disabledElevation = 0.dp
                            ),
                            colors = ButtonDefaults.buttonColors(
                                if (model.sizeMoreFitterKeys.contains(it)) C_1AFF5400 else C_F5F5F5
                            )
                        ) {
                            // Chosen keys show orange text on a light orange fill at 0 elevation;
                            // others dark text on grey at 2dp.
                            Text(
                                text = it,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = if (model.sizeMoreFitterKeys.contains(it)) C_FF5400
                                    else C_333333,
                                    fontSize = 12.sp
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

// House-type section of the fitter panel: lays out the house-type filter
// buttons and their selection logic.
@Composable
fun NewHouseTypeByMoreFitter(model:MapFinderViewModel = viewModel()){
    // Multi-choice: the chosen values are joined with commas into jsonBean.nature, e.g. values x
    // and y give "x,y"; an empty choice sets it to null.
    val list = model.handleListByFourElement(DataConstant.newHouseTypeFitterMap)


    Column(
        Modifier
            .fillMaxWidth()
            .background(color = C_FFFFFF)
            .padding(top = 20.dp)
    ) {

        Text(
            text = "类型", modifier = Modifier.padding(start = 15.dp),
            style = TextStyle(color = C_333333, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        )
        Column(
            Modifier.fillMaxWidth()
        ) {
            list.forEach { item ->
                Row(
                    Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .fillMaxWidth()
                ) {
                    // Each key of the group is one button labelled with the key itself.
                    item.toMap().keys.toList().forEach { key ->
                        Button(
                            onClick = {
                                val value = item.toMap()[key]?:""
                                val temp = model.newHouseTypeFitterKeys.toMutableList()
                                if (temp.contains(key)) {
                                    // Deselecting removes the key from the copy and its value from
                                    // newHouseTypeValues, keeping the two lists parallel.
                                    temp.remove(key)
                                    model.newHouseTypeValues.remove(value)
                                } else {
                                    // Selecting appends to both, so the joined string follows the
                                    // order of the taps, e.g. tapping y then x gives "y,x".
                                    temp.add(key)
                                    model.newHouseTypeValues.add(value)
                                }
                                if (temp.isNotEmpty()){
                                    model.jsonBean.nature = model.newHouseTypeValues.joinToString(separator = ",")
                                }else{
                                    model.jsonBean.nature = null
                                }

                                model.newHouseTypeFitterKeys = temp

                            },
                            modifier = Modifier
                                .padding(5.dp)
                                .width(model.moreFitterButtonWidth),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if (model.newHouseTypeFitterKeys.contains(key)) 0.dp else 2.dp,
                                disabledElevation = 0.dp
                            ),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (model.newHouseTypeFitterKeys.contains(key))
                                    C_1AFF5400 else C_F5F5F5)
                        ) {
                            Text(
                                text = key,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    fontSize = 12.sp,
                                    color = if (model.newHouseTypeFitterKeys.contains(key)) C_FF5400 else C_333333
                                )
                            )

                        }
                    }

                }
            }
        }

    }

}

/**
 * Multi-choice status group, written to jsonBean.status joined by commas, or null when nothing is
 * chosen.
 */
@Composable
fun SellStatusByMoreFitter(
    model: MapFinderViewModel = viewModel()
) {
    //组装数据结构
    val sellStatusList = model.handleListByFourElement(DataConstant.sellStatusFitterMap)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(C_FFFFFF)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "状态",
            modifier = Modifier
                .padding(start = 15.dp),
            style = TextStyle(
                color = C_333333,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One Row per group of status keys.
            sellStatusList.forEach {
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    val keyList = it.toMap().keys.toList()
                    keyList.forEach { key ->
                        val buttonStatus = model.sellStatusFitterKeys.contains(key)
                        // Width comes before padding here, so the 5dp padding lies inside the
                        // button width; the other groups pad first and take 10dp more width per
                        // cell.
                        Button(
                            onClick = {
                                val value = it.toMap()[key] ?: ""
                                val currentKeys = model.sellStatusFitterKeys.toMutableList()
                                if (currentKeys.contains(key)) {
                                    // Deselect removes key and value; select appends both, so
                                    // status may hold several values.
                                    currentKeys.remove(key)
                                    model.sellStatusValues.remove(value)
                                } else {
                                    currentKeys.add(key)
                                    model.sellStatusValues.add(value)
                                }
                                model.jsonBean.status = if (currentKeys.isNotEmpty()) {
                                    model.sellStatusValues.joinToString(",")
                                } else {
                                    null
                                }
                                model.run {
                                    // run only scopes the assignment; the edited copy replaces the
                                    // stored key list.
                                    sellStatusFitterKeys = currentKeys
                                }
                            },
                            modifier = Modifier
                                .width(model.moreFitterButtonWidth)
                                .padding(5.dp),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if (buttonStatus) {
                                    0.dp
                                } else {
                                    2.dp
                                },
                                disabledElevation = 0.dp
                            ),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (buttonStatus) {
                                    C_1AFF5400
                                } else {
                                    C_F5F5F5
                                }
                            )
                        ) {
                            Text(
                                text = key,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = if (buttonStatus) {
                                        C_FF5400
                                    } else {
                                        C_333333
                                    },
                                    fontSize = 12.sp,
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

// Furnishing fitter section of the map finder screen: lays out the fitter
// groups in rows of toggle buttons that update the fixtures filter.
@Composable
fun FurnishNewHouseByMoreFitter(model: MapFinderViewModel = viewModel()) {
    // Uses the same furnishSecondRentFitterMap as FurnishSecondRentByMoreFitter but keeps choices
    // in furnishFitterKeys and furnishFitterValues; both write jsonBean.fixtures.
    val list = model.handleListByFourElement(DataConstant.furnishSecondRentFitterMap)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(C_FFFFFF)
            .padding(top = 20.dp)
    ) {
        Text(
            text = "装修", modifier = Modifier
                .padding(start = 15.dp),
            style = TextStyle(C_333333, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        )
        Column(modifier = Modifier.fillMaxWidth()) {
            // One Row per group; keyItemList also supplies the value for each key.
            list.forEach { keyItemList ->
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .fillMaxWidth()
                ) {
                    val keyList = keyItemList.toMap().keys.toList()
                    keyList.forEach { key ->
                        Button(
                            onClick = {
                                val tmpValue = keyItemList.toMap()[key] ?: ""
                                val fitterList = model.furnishFitterKeys.toMutableList()
                                if (fitterList.contains(key)) {
                                    // Deselect removes, select appends; furnishing here allows
                                    // several choices.
                                    fitterList.remove(key)
                                    model.furnishFitterValues.remove(tmpValue)
                                } else {
                                    fitterList.add(key)
                                    model.furnishFitterValues.add(tmpValue)
                                }
                                if (fitterList.isNotEmpty()) {
                                    model.jsonBean.fixtures =
                                        model.furnishFitterValues.joinToString(",")
                                } else {
                                    // An empty choice clears fixtures, which is also the field the
                                    // second-rent furnishing group writes.
                                    model.jsonBean.fixtures = null
                                }
                                model.furnishFitterKeys = fitterList
                            },
                            modifier = Modifier
                                .padding(5.dp)
                                .width(model.moreFitterButtonWidth),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if (!model.furnishFitterKeys.contains(key))
                                    2.dp else
                                    0.dp,
                                disabledElevation = 0.dp
                            ),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (model.furnishFitterKeys.contains(key))
                                    C_1AFF5400 else
                                    C_F5F5F5
                            ),
                        ) {
                            Text(
                                text = key,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = if (model.furnishFitterKeys.contains(key))
                                        C_FF5400 else
                                        C_333333, fontSize = 12.sp
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

// Lays out the second-rent furnishing (more fitter) choices:
// a title and one row of toggle buttons per group.
@Composable
fun FurnishSecondRentByMoreFitter(
    model: MapFinderViewModel=viewModel()
){
    // Choices live in furnishRentFitterKeys and furnishRentValues; several may be picked, joined
    // by commas into jsonBean.fixtures, null when empty.
    val secondRentMoreFitterMap=model.handleListByFourElement(DataConstant.furnishSecondRentFitterMap)
    Column(
        Modifier.fillMaxWidth().background(C_FFFFFF).padding(top = 20.dp)
    ) {
        Text(text = "装修",style = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = C_333333,
        ), modifier = Modifier.padding(start = 15.dp))
        Column(
            Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            secondRentMoreFitterMap.forEach { list->
                Row(
                    Modifier.padding(start = 10.dp,end = 10.dp).fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Each key yields a button; orEmpty turns a missing value into an empty
                    // string.
                    list.toMap().keys.toList().forEach { key ->
                        val k=key
                        Button(onClick = {
                            val key=k
                            val value=list.toMap()[key].orEmpty()
                            val friKeys=model.furnishRentFitterKeys.toMutableList()
                            if(friKeys.contains(key)){
                                friKeys.remove(key)
                                model.furnishRentValues.remove(value)
                            }else{
                                friKeys.add(key)
                                model.furnishRentValues.add(value)
                            }
                            if(friKeys.isNotEmpty()){
                                // Overwrites jsonBean.fixtures with this group's values only.
                                model.jsonBean.fixtures=model.furnishRentValues.joinToString(",")
                            }else{
                                model.jsonBean.fixtures=null
                            }
                            model.furnishRentFitterKeys=friKeys
                        }, modifier = Modifier.padding(5.dp).width(model.moreFitterButtonWidth), elevation = ButtonDefaults.elevation(
                            defaultElevation = if(model.furnishRentFitterKeys.contains(key)) 0.dp else 2.dp,
                            disabledElevation = 0.dp
                        ), colors = ButtonDefaults.buttonColors(
                            backgroundColor = if(model.furnishRentFitterKeys.contains(key)) C_1AFF5400 else C_F5F5F5
                        )) {
                            Text(text = key, overflow = TextOverflow.Ellipsis, maxLines = 1,
                                style = TextStyle(
                                    color = if(model.furnishRentFitterKeys.contains(key)) C_FF5400 else C_333333,
                                    fontSize = 12.sp
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

// Opening-time filter: a title and rows of selectable option buttons (single choice).
@Composable
fun OpenTimeByMoreFitter(model:MapFinderViewModel = viewModel()){
    val openTime =  model.handleListByFourElement(DataConstant.openTimeFitterMap)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = C_FFFFFF)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Text(
            text = "开盘时间",
            style = TextStyle(
                color = C_333333,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            ),
            modifier = Modifier.padding(start = 15.dp)
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // it is the row index and s the key within that row.
            repeat(openTime.size){
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp,end = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    openTime[it].toMap().keys.toList().forEachIndexed{ index, s ->
                        Button(
                            onClick = {
                                val arr = openTime[it].toMap()[s] ?: ""
                                val mut = model.openFitterKeys.toMutableList()
                                if(mut.contains(s)){
                                    mut.remove(s)
                                    model.openFitterValues.remove(arr)
                                }else{
                                    // A new pick clears keys and values first, so one choice
                                    // remains at most; tapping the chosen key again empties both
                                    // and sets openTime to null.
                                    mut.clear()
                                    model.openFitterValues.clear()
                                    mut.add(s)
                                    model.openFitterValues.add(arr)
                                }
                                model.jsonBean.openTime = if(mut.isNotEmpty()){
                                    // With one value at most, openTime is that value alone or
                                    // null.
                                    model.openFitterValues.joinToString(",")
                                }else{
                                    null
                                }
                                model.openFitterKeys = mut
                            },
                            modifier = Modifier
                                .padding(5.dp)
                                .width(model.moreFitterButtonWidth),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if(model.openFitterKeys.contains(s)) 0.dp else 2.dp,
                                disabledElevation = 0.dp
                            ),
                            colors = ButtonDefaults.buttonColors(backgroundColor = if(model.openFitterKeys.contains(s)) C_1AFF5400 else C_F5F5F5)
                        ) {
                            Text(
                                text = s,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = if(model.openFitterKeys.contains(s)) C_FF5400 else C_333333,
                                    fontSize = 12.sp,
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Single choice like open time: picking A then B leaves only B, and tapping B again sets buildAge
 * to null.
 */
@Composable
fun BuildAgeByMoreFitter(model: MapFinderViewModel = viewModel()) {
    val fitterKeyGroups = model.handleListByFourElement(DataConstant.buildAgeFitterMap)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(C_FFFFFF)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "楼龄",
            modifier = Modifier.padding(start = 15.dp),
            style = TextStyle(
                color = C_333333,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        )
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One Row per group; it is the group and value the key, used as the button label.
            fitterKeyGroups.forEach { it ->
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A missing mapped value becomes an empty string before it is toggled.
                    it.toMap().keys.toList().forEach { value ->
                        Button(
                            onClick = {
                                val fitterValue =
                                    if (it.toMap()[value] == null) "" else it.toMap()[value]!!
                                val keysTemp: MutableList<String> =
                                    model.ageFitterKeys.toMutableList()
                                if (keysTemp.contains(value)) {
                                    keysTemp.remove(value)
                                    model.ageFitterValues.remove(fitterValue)
                                } else {
                                    keysTemp.clear()
                                    model.ageFitterValues.clear()

                                    keysTemp.add(value)
                                    model.ageFitterValues.add(fitterValue)
                                }
                                if (keysTemp.isNotEmpty()) {
                                    // buildAge holds one value at most, since the list never keeps
                                    // more than one.
                                    model.jsonBean.buildAge =
                                        model.ageFitterValues.joinToString(separator = ",")
                                } else {
                                    model.jsonBean.buildAge = null
                                }
                                model.ageFitterKeys = keysTemp
                            },
                            modifier = Modifier
                                .padding(5.dp)
                                .width(model.moreFitterButtonWidth),
                            elevation =
                            ButtonDefaults.elevation(
                                defaultElevation =
                                if (model.ageFitterKeys.contains(value))
                                    0.dp else 2.dp,
                                disabledElevation = 0.dp
                            ),
                            colors =
                            ButtonDefaults.buttonColors(
                                backgroundColor =
                                if (model.ageFitterKeys.contains(value))
                                    C_1AFF5400 else C_F5F5F5
                            ),
                        ) {
                            Text(
                                value, style =
                                TextStyle(
                                    color = if (model.ageFitterKeys.contains(value)) C_FF5400 else C_333333,
                                    fontSize = 12.sp
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
    }
}

// Direction filter section: the filter buttons are grouped into rows, and a click
// toggles the direction in the selected keys and values.
@Composable
fun DirectionByFitterMore(model: MapFinderViewModel = viewModel()){
    // Multi-choice; a key missing from the map gets an empty string as its value through
    // getOrElse.
    val directionFitters = model.handleListByFourElement(DataConstant.directionFitterMap)
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(C_FFFFFF)
        .padding(top = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = "朝向", modifier = Modifier.padding(start = 15.dp), style = TextStyle(color = C_333333, fontSize = 18.sp, fontWeight = FontWeight.Bold))
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // One Row per group of direction keys.
            directionFitters.forEach { operateList ->
                Row(modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    val buttonList = operateList.toMap().keys.toList()
                    buttonList.forEach { element ->
                        Button(modifier = Modifier
                            .padding(5.dp)
                            .width(model.moreFitterButtonWidth),
                            elevation = ButtonDefaults.elevation(defaultElevation = if(model.directionFitterKeys.contains(element)) 0.dp else 2.dp,disabledElevation = 0.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = if(model.directionFitterKeys.contains(element)) C_1AFF5400 else C_F5F5F5),
                            onClick = {
                                val handleElement = operateList.toMap().getOrElse(element){""}
                                val temp1 = model.directionFitterKeys.toMutableList()
                                if(temp1.contains(element)){
                                    temp1.remove(element)
                                    model.directionFitterValues.remove(handleElement)
                                }else{
                                    temp1.add(element)
                                    model.directionFitterValues.add(handleElement)
                                }
                                if(temp1.isNotEmpty()){
                                    // Several directions join with commas, e.g. picks "a" and "b"
                                    // give "a,b"; none gives null.
                                    model.jsonBean.direction = model.directionFitterValues.joinToString(",")
                                }else{
                                    model.jsonBean.direction = null
                                }
                                model.directionFitterKeys = temp1
                            }) {
                            Text(text = element, style = TextStyle(color = if(model.directionFitterKeys.contains(element)) C_FF5400 else C_333333, fontSize = 12.sp), overflow = TextOverflow.Ellipsis, maxLines = 1)
                        }
                    }
                }
            }
        }
    }
}

/**
 * 电梯筛选
 */
@Composable
fun ElevatorByFitterMore(model: MapFinderViewModel = viewModel()) {
    // Single choice; isSelect is taken when the row composes and drives the button's look.
    val elevatorModel = DataConstant.elevatorFitterMap
    val list = model.handleListByFourElement(elevatorModel)
    Column(
        Modifier
            .fillMaxWidth()
            .background(C_FFFFFF)
            .padding(top = 20.dp)
    ) {
        Text(
            text = "电梯",
            modifier = Modifier.padding(15.dp, 0.dp, 0.dp, 0.dp),
            style = TextStyle(
                color = C_333333,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            list.forEach { mItem ->
                Row(
                    modifier = Modifier
                        .padding(10.dp, 0.dp, 10.dp, 0.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    mItem.toMap().keys.toList().forEach { key ->
                        var isSelect = model.elevatorFitterKeys.contains(key)
                        Button(
                            onClick = {
                                val value = mItem.toMap()[key] ?: ""
                                val newKeys = model.elevatorFitterKeys.toMutableList()
                                if (newKeys.contains(key)) {
                                    newKeys.remove(key)
                                    model.elevatorFitterValues.remove(value)
                                } else {
                                    // Clearing before adding keeps one elevator choice at most.
                                    newKeys.clear()
                                    model.elevatorFitterValues.clear()
                                    newKeys.add(key)
                                    model.elevatorFitterValues.add(value)
                                }

                                if (newKeys.isNotEmpty()) {
                                    // elevator holds one value at most.
                                    model.jsonBean.elevator =
                                        model.elevatorFitterValues.joinToString(",")
                                } else {
                                    model.jsonBean.elevator = null
                                }
                                model.elevatorFitterKeys = newKeys
                            },
                            modifier = Modifier
                                .padding(5.dp)
                                .width(model.moreFitterButtonWidth),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if (isSelect) 0.dp else 2.dp,
                                disabledElevation = 0.dp,
                            ),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (isSelect) C_1AFF5400 else C_F5F5F5,
                            )
                        ) {
                            Text(
                                text = key,
                                style = TextStyle(
                                    color = if (isSelect) C_FF5400 else C_333333,
                                    fontSize = 12.sp
                                ),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )

                        }
                    }
                }

            }

        }


    }
}

// 结构筛选按钮，每行四个
@Composable
fun StructByFitterMap(model: MapFinderViewModel= viewModel()) {
    // Multi-choice structure group written to jsonBean.buildStructure.
    val list = model.handleListByFourElement(DataConstant.structFitterMap)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(C_FFFFFF)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "类型", modifier = Modifier.padding(start = 15.dp), style = TextStyle(
            color = C_333333, fontSize = 18.sp, fontWeight = FontWeight.Bold
        )
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            list.forEach { list ->
                Row(
                    modifier = Modifier
                        .padding(start= 10.dp, end = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {
                    val keys = list.toMap().keys.toList()
                    keys.forEach {
                        // 为每一个按钮四周各留出5dp空间
                        Button(
                            onClick = {
                                val value = list.toMap()[it] ?: ""
                                val _structlist = model.structFitterKeys.toMutableList()
                                // 点击按钮 有则删除 没有则添加
                                if (_structlist.contains(it)) {
                                    _structlist.remove(it)
                                    model.structFitterValues.remove(value)
                                } else {
                                    _structlist.add(it)
                                    model.structFitterValues.add(value)
                                }
                                // 同时更新结构的值
                                if (_structlist.isNotEmpty()) {
                                    // Several structures join with commas; none gives null.
                                    model.jsonBean.buildStructure = model.structFitterValues.joinToString(",")
                                } else {
                                    model.jsonBean.buildStructure = null
                                }
                                model.structFitterKeys = _structlist
                            },
                            modifier = Modifier
                                .padding(5.dp)
                                .width(model.moreFitterButtonWidth),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if (model.structFitterKeys.contains(it)) 0.dp else 2.dp,
                                disabledElevation = 0.dp
                            ),
                            colors = ButtonDefaults.buttonColors(backgroundColor = if (model.structFitterKeys.contains(it)) C_1AFF5400 else C_F5F5F5)
                        ) {
                            Text(text = it,
                                style = TextStyle(color = if (model.structFitterKeys.contains(it)) C_FF5400 else C_333333, fontSize = 12.sp),
                                overflow = TextOverflow.Ellipsis, maxLines = 1
                                )
                        }
                    }
                }
            }
        }
    }


}

// Pay-way section of the map finder: a heading and, for each group of payment
// options, a row of toggle buttons that select or clear a filter.
@Composable
fun PayWayByFitterMap(
    model: MapFinderViewModel = viewModel()
) {
    // Single choice: a new pick clears the earlier one, so jsonBean.payment holds one value or
    // null.
    val list = model.handleListByFourElement(DataConstant.payWayFitterMap)
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(color = C_FFFFFF)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "付款方式",
            modifier = Modifier.padding(start = 15.dp),
            style = TextStyle(
                color = C_333333, fontSize = 18.sp, fontWeight = FontWeight.Bold
            )
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            list.forEach { list1 ->
                Row(modifier = Modifier.padding(start = 10.dp, end = 10.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    list1.toMap().keys.toList().forEach { valueStr ->
                        Button(
                            onClick = {
                                val value=list1.toMap()[valueStr] ?: ""
                                var list = model.payFitterKeys.toMutableList()
                                if (list.contains(valueStr)){
                                    // Tapping the chosen option clears it, and payment becomes
                                    // null below.
                                    list.remove(valueStr)
                                    model.payFitterValues.remove(value)
                                }else{
                                    list.clear()
                                    model.payFitterValues.clear()
                                    list.add(valueStr)
                                    model.payFitterValues.add(value)
                                }
                                if (list.isNotEmpty()){
                                    model.jsonBean.payment=model.payFitterValues.joinToString(",")
                                }else{
                                    model.jsonBean.payment=null
                                }
                                model.payFitterKeys = list
                            },
                            modifier = Modifier.padding(5.dp).width(model.moreFitterButtonWidth),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if (model.payFitterKeys.contains(valueStr)) 0.dp else 2.dp,
                                disabledElevation = 0.dp
                            ),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (model.payFitterKeys.contains(valueStr)) C_1AFF5400 else C_F5F5F5
                            ),
                            content = {
                                val style=TextStyle(
                                    color = if (model.payFitterKeys.contains(valueStr)) C_FF5400 else C_333333,
                                    fontSize = 12.sp
                                )
                                Text(text = valueStr, overflow = TextOverflow.Ellipsis, maxLines = 1, style =  style)
                            })
                    }
                }
            }
        }
    }
}

@Composable
fun FloorByFitterMore(model: MapFinderViewModel= viewModel()) {
    // Multi-choice; floors are joined into jsonBean.whichFloor, null when none are chosen.
    val list = model.handleListByFourElement(DataConstant.floorFitterMap)
    Column(
        Modifier
            .fillMaxWidth()
            .background(C_FFFFFF)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "楼层",
            style = TextStyle(color = C_333333, fontSize = 18.sp, fontWeight = FontWeight.Bold),
            modifier = Modifier.padding(start = 15.dp)
        )

        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One Row per group of floor keys.
            list.forEach { listMap ->
                Row(
                    Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    listMap.toMap().keys.toList().forEach { valueStr ->
                        Button(
                            onClick = {
                                // Toggle the floor's selection and keep the request filter in sync
                                val value = listMap.toMap()[valueStr] ?: ""
                                var list1 = model.floorFitterKeys.toMutableList()
                                if (list1.contains(valueStr)) {
                                    list1.remove(valueStr)
                                    model.floorFitterValues.remove(value)
                                } else {
                                    list1.add(valueStr)
                                    model.floorFitterValues.add(value)
                                }
                                if (list1.isNotEmpty()) {
                                    // Several floors join with commas, e.g. picks "a" and "b" give
                                    // "a,b".
                                    model.jsonBean.whichFloor =
                                        model.floorFitterValues.joinToString(",")
                                } else {
                                    model.jsonBean.whichFloor = null
                                }
                                model.floorFitterKeys = list1
                            },
                            modifier = Modifier
                                .padding(5.dp)
                                .width(model.moreFitterButtonWidth),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if (model.floorFitterKeys.contains(valueStr)) 0.dp else 2.dp,
                                disabledElevation = 0.dp
                            ),
                            colors = ButtonDefaults.buttonColors(
                                if (model.floorFitterKeys.contains(valueStr)) C_1AFF5400 else C_F5F5F5
                            ),
                        ) {
                            Text(
                                valueStr,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = TextStyle(
                                    color = if (model.floorFitterKeys.contains(valueStr)) C_FF5400 else C_333333,
                                    fontSize = 12.sp
                                )
                            )
                        }
                    }
                }
            }
        }
    }

}
