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

// Lays out the second-rent furnishing (more fitter) choices:
// a title and one row of toggle buttons per group.
@Composable
fun FurnishSecondRentByMoreFitter(
    model: MapFinderViewModel=viewModel()
){
    // Each element of the result becomes one row of buttons below.
    val secondRentMoreFitterMap=model.handleListByFourElement(DataConstant.furnishSecondRentFitterMap)
    Column(
        Modifier.fillMaxWidth().background(C_FFFFFF).padding(top = 20.dp)
    ) {
        Text(text = "装修",style = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = C_333333,
        ), modifier = Modifier.padding(start = 15.dp))
        Column(
            Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            secondRentMoreFitterMap.forEach { list->
                Row(
                    Modifier.padding(start = 10.dp,end = 10.dp).fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // toMap keeps the pairs' order, so buttons follow the list; a repeated key
                    // shows once and takes its last value.
                    list.toMap().keys.toList().forEach { key ->
                        val k=key
                        // Toggles this key: the key list is copied, edited and assigned back as a
                        // new list, while furnishRentValues is edited in place.
                        Button(onClick = {
                            val key=k
                            val value=list.toMap()[key].orEmpty()
                            val friKeys=model.furnishRentFitterKeys.toMutableList()
                            if(friKeys.contains(key)){
                                friKeys.remove(key)
                                model.furnishRentValues.remove(value)
                            }else{
                                friKeys.add(key)
                                model.furnishRentValues.add(value)
                            }
                            if(friKeys.isNotEmpty()){
                                // Values join in the order they were chosen; picking a key with
                                // value "1" then one with "2" gives "1,2".
                                model.jsonBean.fixtures=model.furnishRentValues.joinToString(",")
                            }else{
                                // With nothing selected the fixtures filter is cleared to null
                                // rather than set to an empty string.
                                model.jsonBean.fixtures=null
                            }
                            model.furnishRentFitterKeys=friKeys
                        }, modifier = Modifier.padding(5.dp).width(model.moreFitterButtonWidth), elevation = ButtonDefaults.elevation(
                            defaultElevation = if(model.furnishRentFitterKeys.contains(key)) 0.dp else 2.dp,
                            disabledElevation = 0.dp
                        ), colors = ButtonDefaults.buttonColors(
                            backgroundColor = if(model.furnishRentFitterKeys.contains(key)) C_1AFF5400 else C_F5F5F5
                        )) {
                            // Buttons share the fixed width moreFitterButtonWidth, so long labels
                            // stay on one line and end in an ellipsis.
                            Text(text = key, overflow = TextOverflow.Ellipsis, maxLines = 1,
                                style = TextStyle(
                                    color = if(model.furnishRentFitterKeys.contains(key)) C_FF5400 else C_333333,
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
