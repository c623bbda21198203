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

// Pay-way section of the map finder: a heading and, for each group of payment
// options, a row of toggle buttons that select or clear a filter.
@Composable
fun PayWayByFitterMap(
    model: MapFinderViewModel = viewModel()
) {
    // Each element of the result becomes one row of buttons. Each entry pairs a shown label with
    // the value sent as the filter.
    val list = model.handleListByFourElement(DataConstant.payWayFitterMap)
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(color = C_FFFFFF)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "付款方式",
            modifier = Modifier.padding(start = 15.dp),
            style = TextStyle(
                color = C_333333, fontSize = 18.sp, fontWeight = FontWeight.Bold
            )
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            list.forEach { list1 ->
                Row(modifier = Modifier.padding(start = 10.dp, end = 10.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // toMap keeps one entry per label; a repeated label keeps its last value. The
                    // label is both the button text and the key checked for the selected look.
                    list1.toMap().keys.toList().forEach { valueStr ->
                        Button(
                            onClick = {
                                val value=list1.toMap()[valueStr] ?: ""
                                var list = model.payFitterKeys.toMutableList()
                                if (list.contains(valueStr)){
                                    // A second tap on the selected option clears it. Labels are
                                    // tracked in payFitterKeys, and the matching values are
                                    // removed from payFitterValues.
                                    list.remove(valueStr)
                                    model.payFitterValues.remove(value)
                                }else{
                                    // A tap on an unselected option drops any earlier choice
                                    // first, so at most one payment option is ever selected.
                                    list.clear()
                                    model.payFitterValues.clear()
                                    list.add(valueStr)
                                    model.payFitterValues.add(value)
                                }
                                if (list.isNotEmpty()){
                                    // Only one value is kept, so the joined string holds a single
                                    // value. Two selections would give "a,b".
                                    model.jsonBean.payment=model.payFitterValues.joinToString(",")
                                }else{
                                    // A null payment means the request carries no payment filter.
                                    model.jsonBean.payment=null
                                }
                                model.payFitterKeys = list
                            },
                            modifier = Modifier.padding(5.dp).width(model.moreFitterButtonWidth),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if (model.payFitterKeys.contains(valueStr)) 0.dp else 2.dp,
                                disabledElevation = 0.dp
                            ),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (model.payFitterKeys.contains(valueStr)) C_1AFF5400 else C_F5F5F5
                            ),
                            content = {
                                val style=TextStyle(
                                    color = if (model.payFitterKeys.contains(valueStr)) C_FF5400 else C_333333,
                                    fontSize = 12.sp
                                )
                                Text(text = valueStr, overflow = TextOverflow.Ellipsis, maxLines = 1, style =  style)
                            })
                    }
                }
            }
        }
    }
}
