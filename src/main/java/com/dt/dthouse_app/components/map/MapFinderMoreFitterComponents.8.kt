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
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.viewModel.MapFinderViewModel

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
            // Each element of openTime is drawn as its own row of buttons.
            repeat(openTime.size){
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp,end = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each key is shown as the button label, and its value in the map is what gets
                    // stored when it is chosen.
                    openTime[it].toMap().keys.toList().forEachIndexed{ index, s ->
                        Button(
                            onClick = {
                                val arr = openTime[it].toMap()[s] ?: ""
                                val mut = model.openFitterKeys.toMutableList()
                                if(mut.contains(s)){
                                    // Tapping the option that is already selected turns it off.
                                    // Its value is removed by content; an unknown key looks up ""
                                    // instead.
                                    mut.remove(s)
                                    model.openFitterValues.remove(arr)
                                }else{
                                    // Choosing a new option clears both lists first, so only one
                                    // opening time can be selected at once. Keys and values are
                                    // cleared and added together so the two lists stay in step.
                                    mut.clear()
                                    model.openFitterValues.clear()
                                    mut.add(s)
                                    model.openFitterValues.add(arr)
                                }
                                model.jsonBean.openTime = if(mut.isNotEmpty()){
                                    // There is at most one value here, so the join gives just that
                                    // value with no comma.
                                    model.openFitterValues.joinToString(",")
                                }else{
                                    // With nothing selected the filter is null rather than an
                                    // empty string.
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
                            // Button widths are fixed, so long labels stay on one line and are cut
                            // off with an ellipsis.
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
