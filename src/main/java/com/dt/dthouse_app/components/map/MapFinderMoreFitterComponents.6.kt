package com.dt.dthouse_app.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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

// Furnishing fitter section of the map finder screen: lays out the fitter
// groups in rows of toggle buttons that update the fixtures filter.
@Composable
fun FurnishNewHouseByMoreFitter(model: MapFinderViewModel = viewModel()) {
    // Each element of list becomes one row of buttons, and each key in it becomes a button label
    // whose mapped value is the filter value sent as fixtures.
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
                                    // Keys and values are kept in step: a key and its value are
                                    // always added or removed together, so the two lists stay the
                                    // same length.
                                    fitterList.remove(key)
                                    // remove drops only the first matching value, so two keys
                                    // sharing one value each hold their own copy.
                                    model.furnishFitterValues.remove(tmpValue)
                                } else {
                                    fitterList.add(key)
                                    // A key with no mapped value adds an empty string, which still
                                    // shows up as an empty entry in fixtures.
                                    model.furnishFitterValues.add(tmpValue)
                                }
                                if (fitterList.isNotEmpty()) {
                                    // Values are joined in selection order, e.g. picking keys
                                    // mapped to "1" then "3" gives "1,3".
                                    model.jsonBean.fixtures =
                                        model.furnishFitterValues.joinToString(",")
                                } else {
                                    // With nothing selected fixtures is cleared to null rather
                                    // than set to an empty string.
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
                            // Selected buttons are tinted orange and drawn flat, and the label is
                            // cut to one ellipsized line to fit the fixed button width.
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
