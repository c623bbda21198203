/*
 * Draws the price filter panel for new homes on the map search screen, driven entirely by fields
 * of MapFinderViewModel. The panel appears only while the dialog flag holds true and the tab index
 * is 1. The user first picks total-price or per-unit mode, then either types a min and max or taps
 * a preset from the DataConstant map for that mode. Typing clears the mode's preset index and
 * writes the text into model.jsonBean, while tapping a preset clears the typed text. Clear,
 * confirm and tapping the dimmed area below all end by setting model.showWhichDialog to 2.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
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
import com.dt.dthouse_app.ui.theme.C_CCCCCC
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.viewModel.MapFinderViewModel

/**
 * 地图找房 价格筛选界面
 *
 */

@Composable
fun PriceNewFitterByMapDialog(
    model: MapFinderViewModel = viewModel(),
    dialog: Int = 1
){

    // Both LiveData values are read as Compose State, so this function recomposes whenever the
    // view model posts a new value.
    val isShowSalePriceDialog = model.isShowSalePriceDialog.observeAsState()
    val tabIndex = model.tabIndex.observeAsState()

    // The dialog flag must already hold a value, since the non-null assertion throws if it is
    // null. A false flag or any tab index other than 1 renders nothing.
    if (isShowSalePriceDialog.value!! && tabIndex.value == 1) {

        // The sections stack from top to bottom, and the last Box takes the remaining height as a
        // dimmed backdrop.
        Column(modifier = Modifier.fillMaxWidth().fillMaxHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {


            /**
             * 底部列表展示时取50.dp，否则取100.dp
             */
            Box(modifier = Modifier.padding(top = if (dialog == 1) if (model.isShowBotSheetList.value == true) 50.dp else 100.dp else 100.dp)
                .fillMaxWidth()
                .background(C_FFFFFF)
                .padding(start = 15.dp, top = 20.dp, bottom = 20.dp), contentAlignment = Alignment.TopStart){

                // The title follows the selected mode: the first label is shown in total-price
                // mode, the second in per-unit mode.
                Text(
                    text = if (model.newHousePriceTotalChecked) "价格区间" else "均价区间",
                    style = TextStyle(color = C_333333, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                )

            }

            // The two equal-weight columns act as tabs that switch
            // model.newHousePriceTotalChecked.
            Row(modifier = Modifier.fillMaxWidth().background(C_FFFFFF).height(50.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){

                /**
                 * 总价
                 */
                Column(modifier = Modifier.fillMaxWidth().weight(1f).clickable {

                    /**
                     * 价格 ：判断总价是否被选中，true is total-price fitter ，else is aververage-price
                     */
                    model.newHousePriceTotalChecked = true

                    // Switching mode empties both text fields, so a number typed for one unit is
                    // not shown under the other. The preset indexes and the jsonBean fields are
                    // left unchanged.
                    model.inputMin = ""
                    model.inputMax = ""

                }, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){

                    // The active tab's label is drawn in the accent colour, and the inactive one
                    // in the default text colour.
                    Text(
                        text = "总价(万/套)",
                        style = TextStyle(color = if (model.newHousePriceTotalChecked) C_FF5400 else C_333333)
                    )

                    //true is total-price fitter , else is aververage-price
                    if (model.newHousePriceTotalChecked){
                        // A 15×2 dp bar under the label marks the active tab.
                        Box(modifier = Modifier.padding(top = 10.dp).width(15.dp).height(2.dp).background(C_FF5400))
                    }

                }

                /**
                 * 均价
                 */
                Column(modifier = Modifier.fillMaxWidth().weight(1f).clickable {

                    // This mirrors the total-price tab but selects per-unit mode, again emptying
                    // the typed bounds.
                    model.newHousePriceTotalChecked = false

                    model.inputMin = ""
                    model.inputMax = ""

                }, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){
                    Text(text = "单价(万/㎡)", style = TextStyle(color = if (!model.newHousePriceTotalChecked) C_FF5400 else C_333333))

                    //false is aververage-price , else is total-price fitter
                    if (!model.newHousePriceTotalChecked){
                        Box(modifier = Modifier.padding(top = 10.dp).width(15.dp).height(2.dp).background(C_FF5400))
                    }

                }


            }

            /**
             * 手动输入最低均价到最高均价
             */
            Row(modifier = Modifier.fillMaxWidth().background(C_FFFFFF).padding(horizontal = 15.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically){

                // Each keystroke drops the current mode's preset selection to -1, which is the
                // value the grid treats as "none chosen". It then copies the text into the
                // matching jsonBean start field. For example, typing "300" in total mode sets
                // newHousePriceTotalIndex to -1, inputMin to "300" and jsonBean.totalPriceStart to
                // "300". The number keyboard only shapes the input: the text itself is stored as
                // typed.
                TextField(value = model.inputMin,
                    onValueChange = {
                        if (model.newHousePriceTotalChecked) model.newHousePriceTotalIndex =-1 else model.newHousePriceAveIndex = -1
                        model.inputMin = it
                        if (model.newHousePriceTotalChecked) model.jsonBean.totalPriceStart = model.inputMin else model.jsonBean.avgPriceStart = model.inputMin
                    },
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    textStyle = TextStyle(color = C_333333, fontSize = 16.sp, textAlign = TextAlign.Center),
                    placeholder = {
                        Text(if (model.newHousePriceTotalChecked) "最低总价(万)" else "最低均价(万)", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = TextStyle(color = C_CCCCCC, fontSize = 18.sp))
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(backgroundColor = C_FFFFFF, cursorColor = C_FF5400, focusedIndicatorColor = C_F5F5F5, unfocusedIndicatorColor = C_F5F5F5)
                )

                // This is the separator between the lower and upper bound fields.
                Text(text = "至", style = TextStyle(color = C_333333, fontSize = 12.sp))

                // The upper bound works the same way as the lower one but writes to the jsonBean
                // end fields: totalPriceEnd in total mode, avgPriceEnd otherwise.
                TextField(value = model.inputMax,
                    onValueChange = {
                        if (model.newHousePriceTotalChecked) model.newHousePriceTotalIndex =-1 else model.newHousePriceAveIndex = -1
                        model.inputMax = it
                        if (model.newHousePriceTotalChecked) model.jsonBean.totalPriceEnd = model.inputMax else model.jsonBean.avgPriceEnd = model.inputMax
                    },
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    textStyle = TextStyle(color = C_333333, fontSize = 16.sp, textAlign = TextAlign.Center),
                    placeholder = {
                        Text(if (model.newHousePriceTotalChecked) "最高总价(万)" else "最高均价(万)", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = TextStyle(color = C_CCCCCC, fontSize = 18.sp))
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(backgroundColor = C_FFFFFF, cursorColor = C_FF5400, focusedIndicatorColor = C_F5F5F5, unfocusedIndicatorColor = C_F5F5F5)
                )

            }

            /**
             * fitter --> 价格选项
             */
            LazyVerticalGrid(modifier = Modifier.fillMaxWidth().background(C_FFFFFF).padding(bottom = 20.dp), columns = GridCells.Fixed(4)) {

                // The number of cells comes from the size of the current mode's map. Each cell's
                // label is the key at the same position in that map, so a stored index points to a
                // label only through the map's iteration order.
                items(count = if (model.newHousePriceTotalChecked) DataConstant.newTotalPriceFitterMap.size else DataConstant.newAveragePriceFitterMap.size){ index ->

                    Button(onClick = {

                        model.inputMin = ""
                        model.inputMax = ""

                        /**
                         * record the index of price have chosen
                         */
                        if (model.newHousePriceTotalChecked){
                            // Choosing a preset resets the other mode's index to -1, so at most
                            // one preset across both modes is highlighted. The typed bounds are
                            // emptied just above. These buttons change only the indexes and
                            // inputs, not jsonBean.
                            model.newHousePriceTotalIndex = index
                            model.newHousePriceAveIndex = -1
                        }else{
                            model.newHousePriceAveIndex = index
                            model.newHousePriceTotalIndex = -1
                        }

                    }, modifier = Modifier.fillMaxWidth().padding(5.dp), elevation = ButtonDefaults.elevation(defaultElevation = if (model.newHousePriceTotalChecked){if (model.newHousePriceTotalIndex == index) 0.dp else 2.dp} else {if (model.newHousePriceAveIndex == index) 0.dp else 2.dp}, disabledElevation = 0.dp), colors = ButtonDefaults.buttonColors(backgroundColor = if (model.newHousePriceTotalChecked){if (model.newHousePriceTotalIndex == index) C_1AFF5400 else C_F5F5F5} else {if (model.newHousePriceAveIndex == index) C_1AFF5400 else C_F5F5F5})) {

                        // A selected cell has zero elevation, a tinted background and accent text,
                        // while the others use elevation 2 dp and grey. The key list is rebuilt
                        // from the map for every cell, and long labels are cut to one line with an
                        // ellipsis.
                        Text(
                            text = if (model.newHousePriceTotalChecked) DataConstant.newTotalPriceFitterMap.keys.toList()[index] else DataConstant.newAveragePriceFitterMap.keys.toList()[index],
                            style = TextStyle(color = if (model.newHousePriceTotalChecked) {if (model.newHousePriceTotalIndex == index) C_FF5400 else C_333333} else {if (model.newHousePriceAveIndex == index) C_FF5400 else C_333333}, fontSize = 12.sp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }

            }

            /**
             * 清除，确定
             */
            Row(modifier = Modifier.fillMaxWidth().height(70.dp).background(C_FFFFFF).padding(horizontal = 30.dp, vertical = 15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){

                /**
                 * 清除
                 */
                Button(onClick = {
                                 model.cleanNewHousePriceFitterData()

                    model.showWhichDialog = 2
                                 },
                    modifier = Modifier.padding(end = 5.dp).fillMaxWidth().fillMaxHeight().weight(1f),
                    shape = RoundedCornerShape(5.dp), colors = ButtonDefaults.buttonColors(backgroundColor = C_F5F5F5, contentColor = C_F5F5F5, disabledBackgroundColor = C_F5F5F5, disabledContentColor = C_F5F5F5)) {
                    // Clear delegates the reset to cleanNewHousePriceFitterData, then sets
                    // showWhichDialog to 2 whatever the state was.
                    Text(text = "清空", style = TextStyle(color = C_333333, fontSize = 16.sp))
                }

                /**
                 * 确定
                 */
                Button(onClick = {
                    if (model.newHousePriceTotalIndex==-1&&model.newHousePriceAveIndex==-1&&model.inputMin.isEmpty()&&model.inputMax.isEmpty()){
                        // If no preset is chosen in either mode and both text fields are empty,
                        // newHousePriceClickSubmitButton is skipped. For example, indexes of -1
                        // and -1 with inputs "" and "" go straight to showWhichDialog = 2.
                        model.showWhichDialog = 2
                    }else{
                        // Any chosen preset or any non-empty bound, even just a minimum, is
                        // submitted before showWhichDialog is set.
                        model.newHousePriceClickSubmitButton()
                        model.showWhichDialog = 2
                    }

                },
                    modifier = Modifier.padding(start = 5.dp).fillMaxWidth().fillMaxHeight().weight(1f),
                    shape = RoundedCornerShape(5.dp), colors = ButtonDefaults.buttonColors(backgroundColor = C_FF5400, contentColor = C_FF5400, disabledBackgroundColor = C_FF5400, disabledContentColor = C_FF5400)) {
                    Text(text = "确定", style = TextStyle(color = C_FFFFFF, fontSize = 16.sp))
                }
            }

            /**
             * click the space to close dialog
             */
            Box(modifier = Modifier.fillMaxSize().background(C_66000000).clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {

                if (model.jsonBean.totalPriceStart == null && model.jsonBean.totalPriceEnd == null && model.jsonBean.avgPriceStart == null && model.jsonBean.avgPriceEnd ==null) {
                }

                // Tapping the dimmed area sets showWhichDialog to 2 without submitting, so
                // anything typed stays in inputMin, inputMax and jsonBean. The null indication
                // removes the ripple, and remember keeps one interaction source across
                // recompositions.
                model.showWhichDialog = 2

            })

        }
    }

}
