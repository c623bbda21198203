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

// Direction filter section: the filter buttons are grouped into rows, and a click
// toggles the direction in the selected keys and values.
@Composable
fun DirectionByFitterMore(model: MapFinderViewModel = viewModel()){
    val directionFitters = model.handleListByFourElement(DataConstant.directionFitterMap)
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(C_FFFFFF)
        .padding(top = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = "朝向", modifier = Modifier.padding(start = 15.dp), style = TextStyle(color = C_333333, fontSize = 18.sp, fontWeight = FontWeight.Bold))
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            directionFitters.forEach { operateList ->
                Row(modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // Each row's pairs become a map, so the keys are the button labels and the
                    // values are what gets sent; a duplicate key keeps only its last value.
                    val buttonList = operateList.toMap().keys.toList()
                    buttonList.forEach { element ->
                        Button(modifier = Modifier
                            .padding(5.dp)
                            .width(model.moreFitterButtonWidth),
                            elevation = ButtonDefaults.elevation(defaultElevation = if(model.directionFitterKeys.contains(element)) 0.dp else 2.dp,disabledElevation = 0.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = if(model.directionFitterKeys.contains(element)) C_1AFF5400 else C_F5F5F5),
                            onClick = {
                                val handleElement = operateList.toMap().getOrElse(element){""}
                                val temp1 = model.directionFitterKeys.toMutableList()
                                if(temp1.contains(element)){
                                    temp1.remove(element)
                                    model.directionFitterValues.remove(handleElement)
                                }else{
                                    temp1.add(element)
                                    model.directionFitterValues.add(handleElement)
                                }
                                if(temp1.isNotEmpty()){
                                    // The filter is sent as one comma-joined string, e.g. values
                                    // ["a", "b"] give "a,b", in the order they were clicked.
                                    model.jsonBean.direction = model.directionFitterValues.joinToString(",")
                                }else{
                                    // With nothing selected the direction is cleared to null
                                    // rather than left as an empty string.
                                    model.jsonBean.direction = null
                                }
                                model.directionFitterKeys = temp1
                            }) {
                            // The fixed button width is why the label is kept to one line and
                            // ellipsized.
                            Text(text = element, style = TextStyle(color = if(model.directionFitterKeys.contains(element)) C_FF5400 else C_333333, fontSize = 12.sp), overflow = TextOverflow.Ellipsis, maxLines = 1)
                        }
                    }
                }
            }
        }
    }
}
