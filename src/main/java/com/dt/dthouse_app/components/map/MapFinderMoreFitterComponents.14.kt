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

@Composable
fun FloorByFitterMore(model: MapFinderViewModel= viewModel()) {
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
            // Each element of the grouped list becomes one row of buttons.
            list.forEach { listMap ->
                Row(
                    Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Map keys are the labels shown on the buttons. The onClick looks up the
                    // matching value for the request.
                    listMap.toMap().keys.toList().forEach { valueStr ->
                        Button(
                            onClick = {
                                // Toggle the floor's selection and keep the request filter in sync
                                val value = listMap.toMap()[valueStr] ?: ""
                                var list1 = model.floorFitterKeys.toMutableList()
                                if (list1.contains(valueStr)) {
                                    // Each label and its value are added or removed together, so
                                    // the label list and the value list stay in step.
                                    list1.remove(valueStr)
                                    // This removes only the first matching value, so labels that
                                    // share a value would leave a copy behind.
                                    model.floorFitterValues.remove(value)
                                } else {
                                    list1.add(valueStr)
                                    model.floorFitterValues.add(value)
                                }
                                if (list1.isNotEmpty()) {
                                    // Values are joined in the order they were tapped. Picking
                                    // values "1" then "3" sends "1,3".
                                    model.jsonBean.whichFloor =
                                        model.floorFitterValues.joinToString(",")
                                } else {
                                    // With no floor picked, the filter is cleared to null rather
                                    // than an empty string. The check reads the label list, not
                                    // the value list.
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
                            // One line only: long labels are cut with an ellipsis so every button
                            // keeps the same fixed width.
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
