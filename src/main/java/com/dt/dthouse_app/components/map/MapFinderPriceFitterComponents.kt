/*
 * Builds the sale-price filter dialog for second-hand houses on the map finder, drawn only while
 * isShowSalePriceDialog is true and the tab is 0. The user either types a minimum and maximum into
 * two number fields or toggles preset ranges from DataConstant.secondTotalPriceFitterMap in a
 * four-column grid; editing a field clears every preset flag and tapping a preset clears both
 * fields. The flags live in local remembered state and reach the model only through the confirm
 * button, which stores them in secondPriceFitterIdxs before calling
 * secondHousePriceClickSubmitButton; the backdrop restores them from that stored list.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.dt.dthouse_app.ui.theme.C_888888
import com.dt.dthouse_app.ui.theme.C_CCCCCC
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dt.dthouse_app.constant.DataConstant
import com.dt.dthouse_app.ui.theme.C_1AFF5400
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_66000000
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.viewModel.MapFinderViewModel

val MapFinderPriceFitterComponentsStart: @Composable RowScope.() -> Unit = {
    Text(text = "重 置", color = C_888888)
}

/**
 * Full-width centred grey text; MapFinderPriceFitterComponentsEnd2 is the same with "最大".
 */
val MapFinderPriceFitterComponentsEnd: @Composable () -> Unit = {
    Text(
        text = "最小",
        style = TextStyle(
            color = C_CCCCCC,
            fontSize = 18.sp,
        ),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
    )
}
val MapFinderPriceFitterComponentsEnd2: @Composable () -> Unit = {
    Text(
        text = "最大",
        style = TextStyle(
            color = C_CCCCCC,
            fontSize = 18.sp,
        ),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
    )
}

/**
 * 地图找房, 二手房, 出售总价, 筛选
 * */
@Composable
fun PriceSecondFitterByMapDialog(
    model: MapFinderViewModel = viewModel(),
    dialog: Int = 1
) {
    val isShowSalePriceDialog = model.isShowSalePriceDialog.observeAsState()
    val tabIndex = model.tabIndex.observeAsState()
    // Eight flags indexed like the presets, 1 meaning chosen; remembered across recompositions,
    // but copied to the model only by the confirm button.
    val checkedIndexs = remember {
        mutableStateOf(listOf(0, 0, 0, 0, 0, 0, 0, 0))
    }

    // !! throws while the flag has no value; any tab other than 0 draws nothing even when it is
    // true.
    if (isShowSalePriceDialog.value!!) {
        if (tabIndex.value == 0) {
            Column(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = if (dialog == 1) {
                            if (model.isShowBotSheetList.value == true) 50.dp else 100.dp
                        } else {
                            100.dp
                        },
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .fillMaxWidth()
                    .fillMaxHeight()
            ) {
                // Title row, 15dp from the left and 20dp above and below.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(C_FFFFFF)
                        .padding(
                            start = 15.dp,
                            top = 20.dp,
                            end = 0.dp,
                            bottom = 20.dp
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "价格区间(万)",
                        style = TextStyle(color = C_333333, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(C_FFFFFF)
                        .padding(
                            start = 15.dp,
                            top = 0.dp,
                            end = 15.dp,
                            bottom = 0.dp,
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Typing clears every preset flag, so a typed range and presets are never
                    // active together; the text goes straight into model.inputMin.
                    TextField(
                        value = model.inputMin,
                        onValueChange = {
                            checkedIndexs.value = listOf(0, 0, 0, 0, 0, 0, 0, 0)
                            model.inputMin = it
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        textStyle = TextStyle(color = C_333333, fontSize = 16.sp, textAlign = TextAlign.Center),
                        placeholder = { Text("最小值", fontSize = 11.sp, color = C_CCCCCC) },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number, imeAction = ImeAction.Done
                        ),
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = C_FFFFFF,
                            cursorColor = C_FF5400,
                            focusedIndicatorColor = C_F5F5F5,
                            unfocusedIndicatorColor = C_F5F5F5
                        )
                    )
                    Text(text = "至", style = TextStyle(color = C_333333, fontSize = 12.sp))
                    // Same rule for the maximum field: typing resets all presets.
                    TextField(
                        value = model.inputMax,
                        onValueChange = {
                            checkedIndexs.value = listOf(0, 0, 0, 0, 0, 0, 0, 0)
                            model.inputMax = it
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        textStyle = TextStyle(color = C_333333, fontSize = 16.sp, textAlign = TextAlign.Center),
                        placeholder = { Text("最大值", fontSize = 11.sp, color = C_CCCCCC) },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number, imeAction = ImeAction.Done
                        ),
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = C_FFFFFF,
                            cursorColor = C_FF5400,
                            focusedIndicatorColor = C_F5F5F5,
                            unfocusedIndicatorColor = C_F5F5F5
                        )
                    )
                }

//        List collection layout
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(C_FFFFFF)
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 20.dp,
                        ),
                ) {
                    // One button per map entry, labelled with the key at the same position in the
                    // map's key order, four per row.
                    items(DataConstant.secondTotalPriceFitterMap.size) {
                        // e.g. flags [0,1,0,0,0,0,0,0] mark only the second button as selected.
                        val selected = it < checkedIndexs.value.size && checkedIndexs.value[it] == 1
                        // A tap clears both typed values, then flips the flag at this index in a
                        // copy and assigns the copy, so the remembered state changes and the grid
                        // recomposes; several presets can be on at once.
                        Button(
                            onClick = {
                                model.inputMin = ""//只能选择其中一个:要么选择区间值：要么输入自定义
                                model.inputMax = ""
                                if (checkedIndexs.value[it] == 0) {
                                    val list = checkedIndexs.value.toMutableList()
                                    list[it] = 1
                                    checkedIndexs.value = list
                                } else {
                                    val list = checkedIndexs.value.toMutableList()
                                    list[it] = 0
                                    checkedIndexs.value = list
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if (selected) 0.dp else 2.dp, disabledElevation = 0.dp
                            ),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (selected) C_1AFF5400 else C_F5F5F5,
                            ),
                            content = {
                                Text(
                                    text = DataConstant.secondTotalPriceFitterMap.keys.toList()[it],
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = TextStyle(color = if (selected) C_FF5400 else C_333333, fontSize = 12.sp),
                                )
                            }
                        )
                    }
                }

//                支持选项  顶部灰线
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(C_F5F5F5))
                // Action row below a 1dp grey divider; the two buttons share the width equally.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(70.dp)
                        .background(C_FFFFFF)
                        .padding(
                            start = 30.dp,
                            top = 15.dp,
                            end = 30.dp,
                            bottom = 15.dp
                        ),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Reset clears its flags and the model, then sets showWhichDialog to 2, as every
                    // exit path in this dialog does.
                    Button(//清空重置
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
                        ),
                        onClick = {
                            checkedIndexs.value = listOf(0, 0, 0, 0, 0, 0, 0, 0)
                            model.cleanSecondPriceFitterData()
                            model.showWhichDialog = 2
                        }
                    ) { Text("重置", fontSize = 12.sp, color = C_333333) }
                    // Stores the flags as they are, e.g. [0,1,0,1,0,0,0,0] after choosing the
                    // second and fourth presets, then calls secondHousePriceClickSubmitButton.
                    Button(//发送请求，观察有哪些房源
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
                        ),
                        onClick = {
                            if (checkedIndexs.value.isEmpty() && model.inputMin.isEmpty() && model.inputMax.isEmpty()) {
                                model.cleanRoomFitterData()
                                model.showWhichDialog = 2
                                return@Button
                            }

                            model.secondPriceFitterIdxs = checkedIndexs.value//就只拿下标
                            model.secondHousePriceClickSubmitButton()

                            model.showWhichDialog = 2
                        }
                    ) { Text("完成", fontSize = 12.sp, color = C_FFFFFF) }
                }
                // The dimmed area below the panel closes the dialog when tapped.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(C_66000000)
                        .clickable {
                            // Dismissing restores the last confirmed flags, so preset taps made
                            // without confirming are dropped; typed values stay in the model.
                            checkedIndexs.value = model.secondPriceFitterIdxs.toMutableList()
                            // Nothing stored yet (or since a reset): one unchecked flag per option.
                            if (checkedIndexs.value.isEmpty()) checkedIndexs.value = listOf(0, 0, 0, 0, 0, 0, 0, 0)
                            model.showWhichDialog = 2
                        }
                )
            }
        }
    }
}
