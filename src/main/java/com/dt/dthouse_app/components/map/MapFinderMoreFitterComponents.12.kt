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

// 结构筛选按钮，每行四个
@Composable
fun StructByFitterMap(model: MapFinderViewModel= viewModel()) {
    val list = model.handleListByFourElement(DataConstant.structFitterMap)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(C_FFFFFF)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "类型", modifier = Modifier.padding(start = 15.dp), style = TextStyle(
            color = C_333333, fontSize = 18.sp, fontWeight = FontWeight.Bold
        )
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            list.forEach { list ->
                Row(
                    modifier = Modifier
                        .padding(start= 10.dp, end = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {
                    // toMap keeps insertion order, and a repeated key keeps only its last value,
                    // so each key shows as one button.
                    val keys = list.toMap().keys.toList()
                    keys.forEach {
                        // 为每一个按钮四周各留出5dp空间
                        Button(
                            onClick = {
                                val value = list.toMap()[it] ?: ""
                                val _structlist = model.structFitterKeys.toMutableList()
                                // 点击按钮 有则删除 没有则添加
                                if (_structlist.contains(it)) {
                                    // The keys are edited on a copy that is assigned back to
                                    // model.structFitterKeys after the update, so the key list is
                                    // replaced rather than changed in place. The selection state
                                    // also sets the elevation and colours, which are read from
                                    // model.structFitterKeys.
                                    _structlist.remove(it)
                                    // Removal is by value and drops only the first equal entry. It
                                    // stays in step with the keys only while each value belongs to
                                    // one key.
                                    model.structFitterValues.remove(value)
                                } else {
                                    _structlist.add(it)
                                    // Values are added in click order, so buildStructure follows
                                    // that order. For example, clicking keys with values "a" and
                                    // then "b" gives "a,b".
                                    model.structFitterValues.add(value)
                                }
                                // 同时更新结构的值
                                if (_structlist.isNotEmpty()) {
                                    model.jsonBean.buildStructure = model.structFitterValues.joinToString(",")
                                } else {
                                    // When nothing is selected, the field becomes null rather than
                                    // an empty string.
                                    model.jsonBean.buildStructure = null
                                }
                                model.structFitterKeys = _structlist
                            },
                            modifier = Modifier
                                .padding(5.dp)
                                .width(model.moreFitterButtonWidth),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = if (model.structFitterKeys.contains(it)) 0.dp else 2.dp,
                                disabledElevation = 0.dp
                            ),
                            colors = ButtonDefaults.buttonColors(backgroundColor = if (model.structFitterKeys.contains(it)) C_1AFF5400 else C_F5F5F5)
                        ) {
                            // The label is cut to one line with an ellipsis because the button
                            // width is fixed by model.moreFitterButtonWidth.
                            Text(text = it,
                                style = TextStyle(color = if (model.structFitterKeys.contains(it)) C_FF5400 else C_333333, fontSize = 12.sp),
                                overflow = TextOverflow.Ellipsis, maxLines = 1
                                )
                        }
                    }
                }
            }
        }
    }


}
