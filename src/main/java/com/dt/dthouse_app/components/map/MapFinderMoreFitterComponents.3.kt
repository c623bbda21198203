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

import com.dt.dthouse_app.bean.requestJson.MapFinderJsonBeanArea
import com.dt.dthouse_app.constant.DataConstant
import com.dt.dthouse_app.ui.theme.C_1AFF5400
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.viewModel.MapFinderViewModel

// Area-size filter section of the map finder: lists size ranges as selectable
// buttons and keeps the chosen ranges in the view model.
@Composable
fun HouseSizeByMoreFitter(
    model: MapFinderViewModel = viewModel()
) {
    // Button labels and their area strings come from this shared constant map.
    val map = DataConstant.sizeFitterMap
    // Each element becomes one row of buttons; the element is turned into a label-to-area map
    // below.
    val list = model.handleListByFourElement(map)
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
            for (i in list) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Kotlin's toMap keeps iteration order, so buttons follow the row's order. If
                    // a label appears twice, the later value wins.
                    val keys = i.toMap().keys
                    val ks = keys.toList()
                    for (it in ks) {
                        // Selection drives the look: a selected button has no elevation, a tinted
                        // background and orange text.
                        Button(
                            onClick = {
                                val area = i.toMap()[it] ?: ""
                                val selectKeys = model.sizeMoreFitterKeys.toMutableList()
                                if (selectKeys.contains(it)) {
                                    // selectKeys is a copy. The model only sees the change when
                                    // the copy is assigned back at the end of the click.
                                    selectKeys.remove(it)
                                    model.sizeMoreFitterValues.remove(area)
                                } else {
                                    selectKeys.add(it)
                                    model.sizeMoreFitterValues.add(area)
                                }
                                val list = model.jsonBean.buildAreaDtoList.toMutableList()
                                list.clear()
                                model.jsonBean.buildAreaDtoList = listOf()
                                if (selectKeys.isNotEmpty()) {
                                    // Only area strings with a dash yield a range. For "50-70",
                                    // startArea is 50 and endArea is 70. Other strings add
                                    // nothing. With several dashes, only the first and last parts
                                    // are used. toInt throws if either part is not an integer.
                                    if (area.contains("-")) {
                                        val spiltList = area.split("-")
                                        val begin = spiltList.first()
                                        val end = spiltList.last()
                                        val areaJsonBean = MapFinderJsonBeanArea()
                                        areaJsonBean.startArea = begin.toInt()
                                        areaJsonBean.endArea = end.toInt()
                                        // The list was reset just above, so it holds only the
                                        // range of the button just tapped.
                                        val l = model.jsonBean.buildAreaDtoList.toMutableList()
                                        l.add(areaJsonBean)
                                        model.jsonBean.buildAreaDtoList = l.toList()
                                    }
                                } else {
                                    // When nothing is selected, the single begin and end bounds
                                    // are cleared as well.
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
                            // Labels are limited to one line with an ellipsis because every button
                            // has the same width.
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
