/*
 * Draws one row of the nearby-area filter list from a label list and a MapFinderViewModel. The
 * row's label is looked up by its index in the list. The row is highlighted when the view model's
 * nearbyFitterCheckedIndex equals that index. Clicks go to an AreaFitterDialogRadiusClick built
 * from the same view model and index.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dt.dthouse_app.R
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.viewModel.MapFinderViewModel

/**
 * 周边附近 筛选条件的单个item
 */
class AreaFitterItemContent(private val items: List<String>, private val mapViewModel: MapFinderViewModel) {
    /**
     * As an invoke operator, an instance can be called like a composable function, for example
     * content(scope, index).
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // The index must fall within items, or the list lookup throws IndexOutOfBoundsException.
        val item = items[index]
        Row(
            Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(start = 30.dp, end = 30.dp)
                .clickable(onClick = AreaFitterDialogRadiusClick(mapViewModel, index)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // If nearbyFitterCheckedIndex is 2, row 2's label is drawn in C_FF5400 and every other
            // row's label in C_333333.
            Text(item, color = if (mapViewModel.nearbyFitterCheckedIndex == index) C_FF5400 else C_333333, fontSize = 15.sp)
            // The check image appears only on the selected row. SpaceBetween pushes it to the
            // row's right edge, opposite the label.
            if (mapViewModel.nearbyFitterCheckedIndex == index) Image(painterResource(R.mipmap.ic_area_fitter_checked), contentDescription = "areaFitterChecked")
        }
    }
}
