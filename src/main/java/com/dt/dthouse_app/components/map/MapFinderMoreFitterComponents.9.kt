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
 * Build-age section of the more-filters panel: one row of toggle buttons per group, at most one
 * age selected, and the choice written to model.jsonBean.buildAge.
 */
@Composable
fun BuildAgeByMoreFitter(model: MapFinderViewModel = viewModel()) {
    // Each group becomes one Row; its map keys are the button labels, and the mapped values are
    // what the filter sends.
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
            fitterKeyGroups.forEach { it ->
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Buttons follow the group's key order; a key with no mapped value toggles the
                    // empty string.
                    it.toMap().keys.toList().forEach { value ->
                        Button(
                            onClick = {
                                val fitterValue =
                                    if (it.toMap()[value] == null) "" else it.toMap()[value]!!
                                val keysTemp: MutableList<String> =
                                    model.ageFitterKeys.toMutableList()
                                if (keysTemp.contains(value)) {
                                    // Tapping the selected label deselects it, leaving nothing
                                    // selected.
                                    keysTemp.remove(value)
                                    model.ageFitterValues.remove(fitterValue)
                                } else {
                                    // Choosing another label replaces the current choice, so keys
                                    // and values never hold more than one entry.
                                    keysTemp.clear()
                                    model.ageFitterValues.clear()

                                    keysTemp.add(value)
                                    model.ageFitterValues.add(fitterValue)
                                }
                                if (keysTemp.isNotEmpty()) {
                                    // Values are comma-joined; with the single selection this is
                                    // just that value, e.g. one entry "x" gives "x".
                                    model.jsonBean.buildAge =
                                        model.ageFitterValues.joinToString(separator = ",")
                                } else {
                                    // An empty selection clears the filter to null instead of
                                    // sending an empty string.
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
                            // Selected state shows as a flat tinted button with orange text; long
                            // labels are cut to one ellipsized line to fit the fixed button width.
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
