/*
 * Draws one sub type chip in a LazyRow as centred 14sp text. The chip shows orange on light orange
 * when subCheckedIndex equals index, and dark grey on light grey otherwise. A click runs
 * SubTypeClick with the index and the text.
 */
package com.dt.dthouse_app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dt.dthouse_app.ui.theme.C_1AFF5400
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_F5F5F5
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.viewModel.NearbyPoiViewModel

/**
 * 描述：LazyRow 单项 — 选中时浅橙底橙字，包含点击选中逻辑。
 */
@Composable
internal fun LazyItemScope.SubTypeItem(
    items: List<Any?>,
    subCheckedIndex: State<Int?>,
    index: Int,
    subTabClick: (Int, String) -> Unit,
    nearbyViewModel: NearbyPoiViewModel,
) {
    // Items must be Strings, and this text is also the keyword SubTypeClick searches with.
    val item = items[index] as String
    // The first 5dp padding sits outside the rounded background as spacing, and the second pads
    // inside it. Clickable follows both paddings, so only the text area responds to taps.
    // subCheckedIndex must be non-null, or the Int cast fails.
    Text(
        text = item,
        modifier = Modifier
            .padding(5.dp)
            .background(
                if ((subCheckedIndex.value as Int) == index) C_1AFF5400 else C_F5F5F5,
                RoundedCornerShape(CornerSize(13.dp))
            )
            .padding(
                start = 13.dp, end = 13.dp,
                top = 3.dp, bottom = 3.dp
            )
            .clickable(onClick = SubTypeClick(subTabClick, index, item, nearbyViewModel)),
        color = if ((subCheckedIndex.value as Int) == index) C_FF5400 else C_333333,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
    )
}
