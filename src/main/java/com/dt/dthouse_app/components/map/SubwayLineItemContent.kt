/*
 * Renders one subway line row in a lazy list as a tappable box holding the line name. The row at
 * subwayLineCheckedIndex gets a white background and orange text. Rows whose id is a key of
 * subwayStandCheckedMap also get orange text, with the grey background. A tap goes to
 * SubwayLineClick with the row's index. The shared interactionSource must be non-null.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dt.dthouse_app.bean.mapFinder.SubwayLineBean
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.viewModel.MapFinderViewModel

internal class SubwayLineItemContent(
    private val items: List<*>,
    private val mapViewModel: MapFinderViewModel
) {

    @Composable
    fun LazyItemScope.Item(index: Int) {
        // The element at index must be a SubwayLineBean, or the cast throws ClassCastException.
        val item = items[index] as SubwayLineBean
        // A null indication removes the press ripple. Only the row at subwayLineCheckedIndex gets
        // C_FFFFFF, and every other row gets C_F5F5F5.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clickable(
                    mapViewModel.interactionSource.value!!,
                    null,
                    onClick = SubwayLineClick(mapViewModel, item, index)
                )
                .background(
                    if (index == mapViewModel.subwayLineCheckedIndex)
                        C_FFFFFF
                    else C_F5F5F5
                ),
            contentAlignment = Alignment.CenterStart
        ) {
            // toString() turns a null name into the text "null". Orange text marks either the
            // current line or a line that has entries in subwayStandCheckedMap.
            Text(
                text = item.name.toString(),
                modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                fontSize = 15.sp,
                color = if (
                    mapViewModel.subwayStandCheckedMap.keys.contains(item.id) ||
                    index == mapViewModel.subwayLineCheckedIndex
                ) C_FF5400 else C_333333
            )
        }
    }

}
