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
 * 电梯筛选
 */
@Composable
fun ElevatorByFitterMore(model: MapFinderViewModel = viewModel()) {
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
            // Each element of the list becomes one row, and each entry in it becomes one button.
            list.forEach { mItem ->
                Row(
                    modifier = Modifier
                        .padding(10.dp, 0.dp, 10.dp, 0.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each map key is both the button label and the lookup key for the value sent
                    // on click; a missing value falls back to "".
                    mItem.toMap().keys.toList().forEach { key ->
                        var isSelect = model.elevatorFitterKeys.contains(key)
                        // The selected look comes from elevatorFitterKeys, so it follows the model
                        // rather than the button's own state.
                        Button(
                            onClick = {
                                val value = mItem.toMap()[key] ?: ""
                                val newKeys = model.elevatorFitterKeys.toMutableList()
                                if (newKeys.contains(key)) {
                                    // Tapping the selected key again deselects it and removes its
                                    // value, leaving no elevator filter.
                                    newKeys.remove(key)
                                    model.elevatorFitterValues.remove(value)
                                } else {
                                    // Choosing a new key drops any earlier choice first, so at
                                    // most one elevator option is selected at a time.
                                    newKeys.clear()
                                    model.elevatorFitterValues.clear()
                                    newKeys.add(key)
                                    model.elevatorFitterValues.add(value)
                                }

                                if (newKeys.isNotEmpty()) {
                                    // With one key chosen, this is just that key's value, since
                                    // joinToString adds no comma for a single item.
                                    model.jsonBean.elevator =
                                        model.elevatorFitterValues.joinToString(",")
                                } else {
                                    // Null rather than an empty string marks the elevator filter
                                    // as unset when nothing is selected.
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
