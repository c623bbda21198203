/*
 * Draws one row of the area list. The item at the given index is cast to AreaAndBusinessBean and
 * shown as a 50dp row with its name. The row is highlighted when its index equals the view model's
 * checked area index. Tapping it runs AreaCheckedAction for that index and bean.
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
import com.dt.dthouse_app.bean.mapFinder.AreaAndBusinessBean
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_F9F9F9
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.viewModel.MapFinderViewModel

internal class AreaItemContent(
    private val items: List<Any?>,
    private val mapViewModel: MapFinderViewModel
) {
    /**
     * Runs once per index. Indexing past the end of the list throws, and so does the cast when an
     * item is not an AreaAndBusinessBean.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // 区域
        val areaAndBusiness = items[index] as AreaAndBusinessBean
        // The check is read again on every composition, so the highlight follows the stored index.
        // For example, with areaFitterCheckedIndex 2 only row 2 gets the white background and
        // orange text.
        val isChecked = mapViewModel.areaFitterCheckedIndex == index
        // The tap shows no ripple because indication is null. It uses the view model's shared
        // interactionSource, which must be non-null or the !! throws.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clickable(
                    interactionSource = mapViewModel.interactionSource.value!!,
                    indication = null,
                    onClick = AreaCheckedAction(
                        index = index,
                        mapViewModel = mapViewModel,
                        bean = areaAndBusiness
                    )
                )
                .background(if (isChecked) C_FFFFFF else C_F9F9F9)
                .padding(start = 30.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // A null name shows as empty text.
            Text(
                text = areaAndBusiness.name ?: "",
                color = if (isChecked) C_FF5400 else C_333333,
                fontSize = 15.sp
            )
        }
    }
}
