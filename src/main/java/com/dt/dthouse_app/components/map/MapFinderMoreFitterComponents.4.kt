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

// House-type section of the fitter panel: lays out the house-type filter
// buttons and their selection logic.
@Composable
fun NewHouseTypeByMoreFitter(model:MapFinderViewModel = viewModel()){
    // Each element of this list becomes one row of buttons; its toMap() keys are the button labels
    // and its values are what the filter sends.
    val list = model.handleListByFourElement(DataConstant.newHouseTypeFitterMap)


    Column(
        Modifier
            .fillMaxWidth()
            .background(color = C_FFFFFF)
            .padding(top = 20.dp)
    ) {

        Text(
            text = "类型", modifier = Modifier.padding(start = 15.dp),
            style = TextStyle(color = C_333333, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        )
        Column(
            Modifier.fillMaxWidth()
        ) {
            list.forEach { item ->
                Row(
                    Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .fillMaxWidth()
                ) {
                    // The key is both the shown label and the selection marker, so keys must be
                    // unique across the whole map for toggling to behave.
                    item.toMap().keys.toList().forEach { key ->
                        Button(
                            onClick = {
                                val value = item.toMap()[key]?:""
                                val temp = model.newHouseTypeFitterKeys.toMutableList()
                                if (temp.contains(key)) {
                                    // The keys are edited on a copy and assigned back at the end,
                                    // so the property receives a new list instead of being changed
                                    // in place.
                                    temp.remove(key)
                                    // The values list is edited in place and must stay in step
                                    // with the keys; both are toggled together on every click.
                                    model.newHouseTypeValues.remove(value)
                                } else {
                                    temp.add(key)
                                    model.newHouseTypeValues.add(value)
                                }
                                if (temp.isNotEmpty()){
                                    // Values are joined in click order, for example selecting A
                                    // then B gives "A,B".
                                    model.jsonBean.nature = model.newHouseTypeValues.joinToString(separator = ",")
                                }else{
                                    // With nothing selected, nature is cleared to null rather than
                                    // set to an empty string.
                                    model.jsonBean.nature = null
                                }

                                model.newHouseTypeFitterKeys = temp

                            },
                            modifier = Modifier
                                .padding(5.dp)
                                .width(model.moreFitterButtonWidth),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if (model.newHouseTypeFitterKeys.contains(key)) 0.dp else 2.dp,
                                disabledElevation = 0.dp
                            ),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (model.newHouseTypeFitterKeys.contains(key))
                                    C_1AFF5400 else C_F5F5F5)
                        ) {
                            Text(
                                text = key,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    fontSize = 12.sp,
                                    color = if (model.newHouseTypeFitterKeys.contains(key)) C_FF5400 else C_333333
                                )
                            )

                        }
                    }

                }
            }
        }

    }

}
