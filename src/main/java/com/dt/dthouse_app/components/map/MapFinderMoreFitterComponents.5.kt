package com.dt.dthouse_app.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dt.dthouse_app.constant.DataConstant
import com.dt.dthouse_app.ui.theme.C_1AFF5400
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.viewModel.MapFinderViewModel

/**
 * Renders the "状态" filter: one row per group from handleListByFourElement, one toggle button per
 * key. Selected keys are kept in sellStatusFitterKeys, their values in sellStatusValues, and the
 * joined values in jsonBean.status.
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
            sellStatusList.forEach {
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // toMap keeps the last value when a key repeats, so each key shows up as one
                    // button only.
                    val keyList = it.toMap().keys.toList()
                    keyList.forEach { key ->
                        val buttonStatus = model.sellStatusFitterKeys.contains(key)
                        Button(
                            onClick = {
                                val value = it.toMap()[key] ?: ""
                                val currentKeys = model.sellStatusFitterKeys.toMutableList()
                                if (currentKeys.contains(key)) {
                                    // The key and its value are toggled together so
                                    // sellStatusValues stays in step with the selected keys.
                                    currentKeys.remove(key)
                                    model.sellStatusValues.remove(value)
                                } else {
                                    currentKeys.add(key)
                                    model.sellStatusValues.add(value)
                                }
                                model.jsonBean.status = if (currentKeys.isNotEmpty()) {
                                    // Values are joined in click order, e.g. picking keys whose
                                    // values are "1" then "3" gives "1,3".
                                    model.sellStatusValues.joinToString(",")
                                } else {
                                    // With nothing selected the status filter is cleared to null
                                    // rather than set to an empty string.
                                    null
                                }
                                model.run {
                                    // The key list is edited on a copy and then replaced as a
                                    // whole; buttonStatus is read from this list when the buttons
                                    // are drawn.
                                    sellStatusFitterKeys = currentKeys
                                }
                            },
                            modifier = Modifier
                                .width(model.moreFitterButtonWidth)
                                .padding(5.dp),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if (buttonStatus) {
                                    // Selected buttons lie flat and take the tinted background and
                                    // orange text; unselected ones are raised and grey.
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
