/*
 * Draws the room-type filter panel of the map finder and turns the user's picks into request
 * fields on MapFinderViewModel. While isShowRoomTypeDialog is true, it shows a four-column grid
 * built from DataConstant.roomFitterMap. The grid's buttons toggle values in roomFitterValues and
 * update fitterRoomLabelStr. The Done button copies the selection into jsonBean.door and
 * jsonBean.doorStar, empties the three marker lists and calls fitterFinishToRequestData, while
 * Reset calls cleanRoomFitterData. Each exit, including a tap on the dimmed area below, sets
 * showWhichDialog to 4.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dt.dthouse_app.constant.DataConstant
import com.dt.dthouse_app.ui.theme.C_1AFF5400
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_66000000
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.viewModel.MapFinderViewModel

/**
 * The dialog argument only changes the top offset. With 1 (the default) and the bottom-sheet list
 * showing, the panel starts 50dp from the top instead of 100dp.
 */
@Composable
fun RoomFitterByMapDialog(mapViewModel:MapFinderViewModel = viewModel(),dialog:Int = 1){
    // observeAsState() without an initial value yields null until the LiveData holds one, so
    // isShowRoomTypeDialog must already have a value when this composes, or the !! throws.
    val isShow = mapViewModel.isShowRoomTypeDialog.observeAsState().value!!
    if (isShow){
        Column(
            modifier = Modifier
                .padding(top = if (dialog == 1 && mapViewModel.isShowBotSheetList.value == true) 50.dp else 100.dp)
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header strip on white holding the panel title, which reads "room type selection".
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(C_FFFFFF)
                    .padding(start = 15.dp, top = 20.dp,bottom = 20.dp),
                contentAlignment = Alignment.TopStart
            ){
                Text(text = "房型选择", style = TextStyle(
                    color = C_333333,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                ))
            }

            // There is one button per map entry, four per row. The index picks the value from
            // values and the label from keys, which lines up because both views of the same map
            // iterate in the same order.
            LazyVerticalGrid(columns = GridCells.Fixed(4),
                modifier = Modifier.fillMaxWidth().background(C_FFFFFF).padding(bottom = 20.dp),
                content = {
                    items(DataConstant.roomFitterMap.keys.size){ index ->
                        var item = DataConstant.roomFitterMap.values.toList()[index]
                        // A selected value, meaning one present in roomFitterValues, is drawn flat
                        // on a pale orange fill with orange text. An unselected one has 2dp
                        // elevation, a grey fill and dark text.
                        Button(
                            onClick = {
                                var newFitterList = mapViewModel.roomFitterValues.toMutableList()
                                if (newFitterList.contains(item)){
                                    // Tapping a selected value removes it. The list is a copy, so
                                    // the view model sees the change only when it is assigned back
                                    // to roomFitterValues at the end of the handler.
                                    newFitterList.remove(item)
                                }else{
                                    newFitterList.add(item)
                                }
                                if (newFitterList.isEmpty()){
                                    // With nothing selected, the label falls back to the generic
                                    // room-type text.
                                    mapViewModel.fitterRoomLabelStr.value = "房型"
                                }else{
                                    if (newFitterList.size > 1){
                                        // Two or more selections show the multi-select label
                                        // rather than any single name.
                                        mapViewModel.fitterRoomLabelStr.value = "多选"
                                    }else{
                                        // the single selected value is a 1-based position in the room map keys
                                        var pos = newFitterList.first().toInt()
                                        // For example, a single selection "3" shows the third key.
                                        // toInt throws on a non-numeric value, and a value of 0 or
                                        // above the key count falls outside the list.
                                        mapViewModel.fitterRoomLabelStr.value = DataConstant.roomFitterMap.keys.toList()[pos-1]
                                    }

                                }
                                mapViewModel.roomFitterValues = newFitterList

                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp),
                            elevation = ButtonDefaults.elevation(
                                if (mapViewModel.roomFitterValues.contains(item)) 0.dp else 2.dp, disabledElevation = 0.dp),
                            colors = ButtonDefaults.buttonColors(
                                if (mapViewModel.roomFitterValues.contains(item)) C_1AFF5400 else C_F5F5F5),
                            content = {

                                var textColor : Color = if (mapViewModel.roomFitterValues.contains(item)) C_FF5400 else C_333333
                                Text(
                                text = DataConstant.roomFitterMap.keys.toList()[index],
                                style = TextStyle(color = textColor, fontSize = 12.sp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            ) })
                    }
                }
            )

            Box(
                modifier = Modifier.fillMaxWidth().height(1.dp).background(C_F5F5F5)
            )
            Row(
                modifier = Modifier.fillMaxWidth().height(70.dp).background(C_FFFFFF)
                    .padding(start = 30.dp, end = 30.dp, top = 15.dp, bottom = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
                // Reset clears the room filter through cleanRoomFitterData and closes the panel;
                // it writes nothing to jsonBean itself.
                Button(
                    onClick = {
                        mapViewModel.cleanRoomFitterData()
                        mapViewModel.showWhichDialog = 4
                    },
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.buttonColors(C_F5F5F5,C_F5F5F5,C_F5F5F5,C_F5F5F5),
                    content = { Text(text = "重置", style = TextStyle(color = C_333333, fontSize = 14.sp)) },
                    modifier = Modifier.padding(end = 5.dp).fillMaxWidth().fillMaxHeight().weight(1f),
                )
                // Done is the only place in this panel that copies the selection into jsonBean.
                Button(
                    onClick = {
                        if (mapViewModel.roomFitterValues.isEmpty()){
                            // With nothing selected, Done closes the panel and clears the room
                            // filter, which reloads the markers.
                            mapViewModel.showWhichDialog = 4
                            mapViewModel.cleanRoomFitterData()
                        }else{
                            // "5" is split out from the other values. For example, on tab 0 the
                            // selection ["2","5","3"] gives doorStar "5" and door "2,3". On tab 1,
                            // door is "2,5,3": there "5" (five or more) is one of the room counts.
                            if (mapViewModel.roomFitterValues.contains("5")){
                                //包含 5 点以上筛选
                                var newValues = mapViewModel.roomFitterValues.toMutableList()
                                // newValues keeps the remaining picks, which become the door list.
                                newValues.remove("5")
                                // On tab 1 the copy is taken again with "5" left in, so door there
                                // lists every pick.
                                if (mapViewModel.tabIndex.value == 1) newValues = mapViewModel.roomFitterValues.toMutableList()
                                //制作星型
                                when(mapViewModel.tabIndex.value!!.toInt()){
                                    // Tab 1 puts "5" in door, and every other tab puts it in
                                    // doorStar. On tab 1 this door value is then overwritten
                                    // below, because newValues there always holds "5" and is never
                                    // empty.
                                    1 -> {
                                        //房源户型标签
                                        mapViewModel.jsonBean.door =  "5"
                                    }
                                    else -> { mapViewModel.jsonBean.doorStar =  "5" }
                                }
                                // This list is empty only when "5" was the sole pick on a tab
                                // other than 1. Door is then cleared, so only doorStar filters.
                                // For example, ["5"] on tab 0 gives doorStar "5" and door null.
                                if (newValues.isEmpty()){
                                    // 只选了 5，非房源标签时清空户型
                                    when(mapViewModel.tabIndex.value!!.toInt()){
                                        1 -> { }
                                        else -> { mapViewModel.jsonBean.door =  null }
                                    }
                                }else{
                                    //制作多选
                                    mapViewModel.jsonBean.door =  newValues.joinToString(separator = ",")
                                }
                            }else{
                                // Without "5", any earlier doorStar is cleared so it does not
                                // carry over from a previous selection. For example, ["1","3"]
                                // gives doorStar null and door "1,3".
                                mapViewModel.jsonBean.doorStar =  null
                                mapViewModel.jsonBean.door =  mapViewModel.roomFitterValues.joinToString(separator = ",")
                            }

                            //重置一下其他
                            var removeList = mapViewModel.mapBusinessHouseBeans.toMutableList()
                            removeList.clear()
                            // The business, plot and area marker lists are all set to empty before
                            // the new request is made.
                            mapViewModel.mapBusinessHouseBeans = emptyList()
                            var removeList2 = mapViewModel.mapPlotHouseBeans.toMutableList()
                            removeList2.clear()
                            mapViewModel.mapPlotHouseBeans = emptyList()
                            var removeList3 = mapViewModel.mapAreaHouseBeans.toMutableList()
                            removeList3.clear()
                            mapViewModel.mapAreaHouseBeans = emptyList()

                            // This is called only after door and doorStar have been written, so
                            // jsonBean already holds the new selection at this point.
                            mapViewModel.fitterFinishToRequestData()
                            mapViewModel.showWhichDialog = 4

                        }
                    },
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.buttonColors(C_FF5400,C_FF5400,C_FF5400,C_FF5400),
                    content = { Text(text = "完成", style = TextStyle(color = C_FFFFFF, fontSize = 14.sp)) },
                    modifier = Modifier.padding(start = 5.dp).fillMaxWidth().fillMaxHeight().weight(1f),
                )
            }

            // Dimmed area filling the rest of the screen. A tap closes the panel like the other
            // exits, but it leaves roomFitterValues, the label and jsonBean as they are.
            Box(
                modifier = Modifier.fillMaxWidth().fillMaxHeight().background(C_66000000).clickable {
                    mapViewModel.showWhichDialog = 4
                    if (mapViewModel.jsonBean.door != null || mapViewModel.jsonBean.doorStar != null) {
                    }
                }
            )
        }
    }
}
