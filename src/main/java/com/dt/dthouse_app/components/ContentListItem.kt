/*
 * Renders one 53dp search-result row in a lazy list. It reads the PoiInfo at index i and
 * highlights the row when checkedIndex equals i. Click handling goes to ContentListItemClick and
 * the inner layout to ContentListItemContent, and both receive the same view model, index and POI.
 */
package com.dt.dthouse_app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.baidu.mapapi.search.core.PoiInfo
import com.dt.dthouse_app.ui.theme.C_1AFF5400
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.viewModel.NearbyPoiViewModel

/**
 * 描述：搜索列表的 item 项（内容列表通用）。
 */
@Composable
internal fun LazyItemScope.ContentListItem(
    items: List<Any?>,
    checkedIndex: State<Int?>,
    nearbyViewModel: NearbyPoiViewModel,
    poiKeywords: State<String?>,
    i: Int,
) {
    // Every entry in items must be a PoiInfo, or this cast throws.
    val poiInfo = items[i] as PoiInfo
    // The background comes before the padding, so it fills the whole row. Clickable comes after
    // the padding, so only the area inside the padding reacts to taps.
    ConstraintLayout(
        modifier = Modifier
            .height(53.dp)
            .fillMaxWidth()
            .background(if (checkedIndex.value == i) C_1AFF5400 else C_FFFFFF)
            .padding(
                start = 20.dp, end = 15.dp,
                top = 5.dp, bottom = 5.dp
            )
            .clickable(onClick = ContentListItemClick(nearbyViewModel, i, poiInfo))
    ) {
        // poiKeywords must hold a non-null value here, or the String cast fails.
        ContentListItemContent(
            poiInfo, poiKeywords.value as String, i, checkedIndex.value,
            nearbyViewModel = nearbyViewModel
        )
    }
}
