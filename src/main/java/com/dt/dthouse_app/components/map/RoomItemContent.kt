/*
 * Renders one row of a lazy list of business-area choices, showing the item's name beside a
 * checked or unchecked icon. Both the text color and the icon come from whether the name is in the
 * view model's businessFitterCheckedValues. A click goes to BusinessCheckedAction, which gets the
 * view model and the row's bean. Each row reuses the view model's interactionSource, which must be
 * non-null before the row is composed.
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
import com.dt.dthouse_app.bean.mapFinder.BusinessRoomBean
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.viewModel.MapFinderViewModel

internal class RoomItemContent(
    private val items: List<*>,
    private val mapViewModel: MapFinderViewModel
) {

    @Composable
    fun LazyItemScope.Item(index: Int) {
        // The index must be within items, and the element there must be a BusinessRoomBean, or the
        // cast throws ClassCastException.
        val item = items[index] as BusinessRoomBean
        // Passing null as the indication removes the press ripple. The !! throws if
        // interactionSource holds null.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(start = 30.dp, end = 30.dp)
                .clickable(
                    mapViewModel.interactionSource.value!!,
                    null,
                    onClick = BusinessCheckedAction(mapViewModel, item)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null name is shown as empty text, but the highlight check still looks up the raw
            // null name.
            Text(
                text = item.name ?: "",
                fontSize = 15.sp,
                color = if (mapViewModel.businessFitterCheckedValues.contains(item.name))
                    C_FF5400 else C_333333
            )
            // The icon uses the same check as the text color, so the two always agree.
            Image(
                painter = painterResource(
                    if (mapViewModel.businessFitterCheckedValues.contains(item.name))
                        R.mipmap.ic_region_checked
                    else R.mipmap.ic_region_unchecked
                ),
                contentDescription = "areaFitterChecked"
            )
        }
    }

}
