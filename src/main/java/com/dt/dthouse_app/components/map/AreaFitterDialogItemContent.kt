/*
 * Draws one stand row of a subway filter list inside a lazy list, with its selection state kept in
 * MapFinderViewModel. A tap records the stand under its line id in subwayStandCheckedMap, then
 * recomputes fitterAreaLabelStr from that map. The text colour and the check icon are read from
 * the same map, so they match the label. interactionSource must be set in the view model before
 * the row composes.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dt.dthouse_app.R
import com.dt.dthouse_app.bean.mapFinder.SubwayLineStandBean
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.viewModel.MapFinderViewModel

class AreaFitterDialogItemContent(
    private val items: List<SubwayLineStandBean>,
    private val mapViewModel: MapFinderViewModel,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // index must be within items, or this lookup throws.
        val bean = items[index]
        // The !! throws if interactionSource is still null; indication is null, so a tap shows no
        // ripple.
        val interactionSource = mapViewModel.interactionSource.value!!
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) {
                    // The map is updated before the label is read from it, so the label reflects
                    // this tap.
                    mapViewModel.addStandToCheckedList(bean.id, bean.pid)
                    if (mapViewModel.subwayStandCheckedMap.isNotEmpty()){
                        // Only the first collection in the map's iteration order is sized: two
                        // checked stands there, such as ids 3 and 5 on one line, give the label
                        // 多选.
                        if (mapViewModel.subwayStandCheckedMap.values.toTypedArray()[0].size >= 2){
                            mapViewModel.fitterAreaLabelStr.value = "多选"
                        }else{
                            bean.name?.apply {
                                if ("不限" != this) {
                                    mapViewModel.fitterAreaLabelStr.value = this
                                } else {
                                    // For the 不限 entry the label becomes the name of the line
                                    // whose id equals bean.pid. With no match the label stays
                                    // unchanged, and if several lines match, the last one wins.
                                    mapViewModel.fitterSubwayLineBeans.forEach {
                                        if (it.id == bean.pid) {
                                            mapViewModel.fitterAreaLabelStr.value = it.name
                                        }
                                    }
                                }
                            }
                        }
                    }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = bean.name ?: "",
                fontSize = 15.sp,
                color = if (mapViewModel.subwayStandCheckedMap[bean.pid] != null && mapViewModel.subwayStandCheckedMap[bean.pid]!!.contains(bean.id)) C_FF5400 else C_333333
            )
            Image(
                painter = painterResource(id = if (mapViewModel.subwayStandCheckedMap[bean.pid] != null && mapViewModel.subwayStandCheckedMap[bean.pid]!!.contains(bean.id)) R.mipmap.ic_region_checked else R.mipmap.ic_region_unchecked),
                contentDescription = "areaFitterChecked",
            )
        }
    }
}
