/*
 * Draws the rent price filter panel for the map search screen and keeps its inputs in
 * MapFinderViewModel. The panel appears only while isShowRentPriceDialog holds true. It offers two
 * typed bounds, a four-column grid of preset ranges, and reset and confirm buttons over a dimmed
 * backdrop. Typing a bound clears every preset, and picking a preset clears both bounds, so the
 * most recent kind of edit wins. Every close path sets showWhichDialog to 3, while confirm first
 * copies the bounds into jsonBean and calls rentHousePriceClickSubmitButton; getValidatedNumber
 * cleans each keystroke before it is stored.
 */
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.dt.dthouse_app.constant.DataConstant
import com.dt.dthouse_app.ui.theme.C_1AFF5400
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_66000000
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.viewModel.MapFinderViewModel

/**
 * 地图找房租金筛选弹窗
 * */
@Composable
fun PriceRentFitterByMapDialog(mapViewModel: MapFinderViewModel = viewModel(), dialog: Int = 1) {
    // observeAsState subscribes to the LiveData, so a change in the flag recomposes the panel and
    // shows or hides it.
    val isShow by mapViewModel.isShowRentPriceDialog.observeAsState()
    if (isShow!!) {
        // The column stacks, from top to bottom, the title, the bound inputs, the preset grid, a
        // divider, the buttons and the backdrop; the backdrop takes whatever height remains.
        Column(
            modifier = Modifier
                .padding(
                    top = if (dialog == 1) {
                        // Only dialog 1 shifts with the bottom sheet: 50dp when the sheet list is
                        // showing, otherwise 100dp, and any other dialog value always gets 100dp.
                        // The sheet flag is read through .value rather than observed, so a change
                        // to it alone does not recompose this padding.
                        if (mapViewModel.isShowBotSheetList.value == true) {
                            50.dp
                        } else {
                            100.dp
                        }
                    } else {
                        100.dp
                    }
                )
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(C_FFFFFF)
                    .padding(start = 15.dp, top = 20.dp, end = 0.dp, bottom = 20.dp)
            ) {
                Text(
                    "自定义租金", style = TextStyle(
                        color = C_333333,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            //自定义
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(C_FFFFFF)
                    .padding(start = 15.dp, end = 15.dp),
                horizontalArrangement = Arrangement.Center,//水平居中
                verticalAlignment = Alignment.CenterVertically//垂直居中
            ) {
                // Each keystroke passes through getValidatedNumber, so "12a.345" is stored as
                // "12.34". The preset list is then replaced with seven zeros, so no chip stays
                // highlighted while a custom bound is being typed.
                TextField(
                    value = mapViewModel.inputMin,
                    onValueChange = {
                        val validatedNumber = getValidatedNumber(it)

                        mapViewModel.rentPriceFilterIndexs.toMutableList().clear()
                        mapViewModel.rentPriceFilterIndexs = listOf(0, 0, 0, 0, 0, 0, 0)
                        mapViewModel.inputMin = validatedNumber
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    textStyle = TextStyle(
                        C_333333,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    ),
                    placeholder = { Text("输入最小值") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = C_FFFFFF,
                        cursorColor = C_FF5400,
                        focusedIndicatorColor = C_F5F5F5,
                        unfocusedIndicatorColor = C_F5F5F5

                    ),
                    singleLine = true
                )
                Text("至", style = TextStyle(color = C_333333, fontSize = 12.sp))
                // Handled the same way as the minimum field but written into inputMax; the two
                // bounds are not compared here, so a maximum below the minimum is stored as typed.
                TextField(
                    value = mapViewModel.inputMax,
                    onValueChange = {
                        val validatedNumber = getValidatedNumber(it)

                        mapViewModel.rentPriceFilterIndexs.toMutableList().clear()
                        mapViewModel.rentPriceFilterIndexs = listOf(0, 0, 0, 0, 0, 0, 0)
                        mapViewModel.inputMax = validatedNumber
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    textStyle = TextStyle(
                        C_333333,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    ),
                    placeholder = { Text("输入最大值") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = C_FFFFFF,
                        cursorColor = C_FF5400,
                        focusedIndicatorColor = C_F5F5F5,
                        unfocusedIndicatorColor = C_F5F5F5

                    ),
                    singleLine = true
                )
            }

            // One chip per entry of DataConstant.rentPriceFitterMap, four per row;
            // rentPriceFilterIndexs must hold at least as many entries as the map, because every
            // chip reads its flag by index.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(C_FFFFFF)
                    .padding(bottom = 20.dp)
            ) {
                // Chip labels come from keys.toList()[index], so chip order follows the map's
                // iteration order and lines up with the flag positions.
                items(DataConstant.rentPriceFitterMap.size) { index ->
                    Button(
                        onClick = {
                            //清空输入框
                            mapViewModel.inputMin = ""
                            mapViewModel.inputMax = ""
                            val list = mapViewModel.rentPriceFilterIndexs.toMutableList()
                            if (list[index] == 1) {
                                // A chip flagged 1 is switched off and any other value switches it
                                // on, so [0,1,0,0,0,0,0] tapped at index 1 becomes all zeros.
                                // Other chips keep their flags, so several ranges can be picked
                                // together, and the edited copy is reassigned as a new list.
                                list[index] = 0
                            } else {
                                list[index] = 1
                            }
                            mapViewModel.rentPriceFilterIndexs = list

                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(5.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = if (mapViewModel.rentPriceFilterIndexs[index] == 1) 0.dp else 2.dp,
                            disabledElevation = 0.dp
                        ),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = if (mapViewModel.rentPriceFilterIndexs[index] == 1) {
                                // A selected chip (flag 1) gets the C_1AFF5400 tint, C_FF5400 text
                                // and no elevation; an unselected chip is C_F5F5F5 with 2dp
                                // elevation and C_333333 text.
                                C_1AFF5400
                            } else {
                                C_F5F5F5
                            }
                        )
                    ) {
                        Text(
                            DataConstant.rentPriceFitterMap.keys.toList()[index],
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = if (mapViewModel.rentPriceFilterIndexs[index] == 1) {
                                    C_FF5400
                                } else {
                                    C_333333
                                }, fontSize = 12.sp
                            )
                        )
                    }
                }
            }
            // A 1dp divider between the preset grid and the action buttons.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(C_F5F5F5)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .background(C_FFFFFF)
                    .padding(start = 30.dp, top = 15.dp, end = 30.dp, bottom = 15.dp),
                horizontalArrangement = Arrangement.Start,//起点起，即左对齐
                verticalAlignment = Alignment.Top//顶部对齐
            ) {

                // Reset asks the view model to clear the rent filter data and then closes with
                // showWhichDialog = 3; it never writes jsonBean or submits.
                Button(
                    onClick = {
                        mapViewModel.cleanRentHousePriceFitterData()
                        mapViewModel.showWhichDialog = 3
                    },
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(1f),
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = C_F5F5F5,
                        contentColor = C_F5F5F5,
                        disabledBackgroundColor = C_F5F5F5,
                        disabledContentColor = C_F5F5F5
                    )
                ) {
                    // The button's content colour equals its background, so the label's colour
                    // comes only from this TextStyle.
                    Text(
                        "重置",
                        style = TextStyle(color = C_333333, fontSize = 12.sp)
                    )
                }


                // Confirm copies inputMin and inputMax into jsonBean.priceStart and priceEnd
                // unchanged, empty strings included. It writes them before calling
                // rentHousePriceClickSubmitButton and then closes the panel.
                Button(
                    onClick = {
                        when {
                            // The empty branches only fall through to the submit code below. The
                            // early return is reached only when the preset list is empty and both
                            // bounds are blank. Since typing a bound resets the list to seven
                            // zeros, a list of all zeros is non-empty and still submits.
                            mapViewModel.rentPriceFilterIndexs.isNotEmpty() -> {
                            }
                            mapViewModel.inputMin.isNotEmpty() -> {

                            }
                            mapViewModel.inputMax.isNotEmpty() -> {

                            }
                            else -> {
                                // Closes the panel without touching jsonBean or calling the submit
                                // method.
                                mapViewModel.showWhichDialog = 3
                                return@Button
                            }
                        }
                        //获取传递的价格
                        mapViewModel.jsonBean.priceStart = mapViewModel.inputMin
                        mapViewModel.jsonBean.priceEnd = mapViewModel.inputMax

                        //修改当前状态
                        mapViewModel.rentHousePriceClickSubmitButton()

                        mapViewModel.showWhichDialog = 3
                    },
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(1f),
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = C_FF5400,
                        contentColor = C_FF5400,
                        disabledBackgroundColor = C_FF5400,
                        disabledContentColor = C_FF5400
                    )
                ) {
                    Text(
                        "确定",
                        style = TextStyle(color = C_FFFFFF, fontSize = 12.sp)
                    )
                }
            }

            // A dimmed backdrop fills the rest of the screen. Tapping it sets showWhichDialog to 3
            // and leaves the typed bounds and selected presets in the view model as they were.
            Box(modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(C_66000000)
                .clickable {
                    //如果点击空白处了
                    mapViewModel.showWhichDialog = 3
                    if (mapViewModel.inputMin.isEmpty() && mapViewModel.inputMax.isEmpty()) {
                        if (mapViewModel.rentPriceFilterIndexs.isEmpty()) {

                        }
                    }
                })
        }
    }
}

// 只保留数字和第一个小数点，整数部分最多6位，小数部分最多2位
fun getValidatedNumber(text: String): String {
    // A character is kept if it is a digit, or if it is a dot at the position of the first dot in
    // the original text. indexOf and filterIndexed both count positions in the unfiltered string,
    // so "1.2.3" keeps only the dot at index 1 and becomes "1.23".
    val filtered = text
        .filterIndexed { index, c ->
            c in '0'..'9' || (c == '.' && text.indexOf('.') == index)
        }
    return if (filtered.contains('.')) {
        // Each part is cut, not rounded, so "1234567.891" becomes "123456.89". A leading dot
        // leaves an empty integer part (".5" stays ".5") and a trailing dot is kept ("12." stays
        // "12."), so partial input can still be typed.
        val integerPart = filtered.substringBefore('.').take(6)
        val decimalPart = filtered.substringAfter('.').take(2)
        "$integerPart.$decimalPart"
    } else {
        // Without a dot, only the first six digits are kept, so "12345678" gives "123456". Leading
        // zeros are not stripped, and an empty input returns an empty string.
        filtered.take(6)
    }
}
