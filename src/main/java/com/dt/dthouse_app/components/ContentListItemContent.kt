/*
 * Lays out one nearby-place row inside a ConstraintLayout: the icon at the start, the name and
 * address stacked beside it, and the distance at the end. The row highlights itself by comparing
 * its own index with checkedIndex, which ContentListItemClick sets. It measures the distance from
 * the view model's house location.
 */
package com.dt.dthouse_app.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.baidu.mapapi.search.core.PoiInfo
import com.dt.dthouse_app.ui.local.UiUtils
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_888888
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.utils.DecimalUtil
import com.dt.dthouse_app.utils.MapUtils
import com.dt.dthouse_app.viewModel.NearbyPoiViewModel

/**
 * 描述：地点列表 item 的内容：类型图标、名称、地址，右侧为与房源的直线距离。
 */
@Composable
internal fun ConstraintLayoutScope.ContentListItemContent(
    poiInfo: PoiInfo,
    keyword: String,
    i: Int,
    checkedIndex: Int?,
    nearbyViewModel: NearbyPoiViewModel,
) {
    // A null checkedIndex matches no row, so nothing is highlighted until a row is clicked.
    val isChecked = checkedIndex == i
    val (iconRef, nameRef, addressRef, distanceRef) = createRefs()
    Image(
        painter = painterResource(UiUtils.poiContentIconRes(keyword, isChecked)),
        contentDescription = null,
        modifier = Modifier
            .size(15.dp)
            .constrainAs(iconRef) {
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            }
    )
    Text(
        text = poiInfo.name,
        modifier = Modifier.constrainAs(nameRef) {
            top.linkTo(parent.top)
            start.linkTo(iconRef.end, 8.dp)
            // The name ends at the distance's start, so a long name never runs under the distance;
            // with fillToConstraints and one line, it is cut with an ellipsis instead.
            end.linkTo(distanceRef.start, 10.dp)
            width = Dimension.fillToConstraints
        },
        color = if (isChecked) C_FF5400 else C_333333,
        fontSize = 14.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
    Text(
        text = poiInfo.address,
        modifier = Modifier.constrainAs(addressRef) {
            bottom.linkTo(parent.bottom)
            // The address takes the name's start and end, so both lines share one left edge and
            // one width.
            start.linkTo(nameRef.start)
            end.linkTo(nameRef.end)
            width = Dimension.fillToConstraints
        },
        color = C_888888,
        fontSize = 12.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
    // 房源与地点的直线距离，不足 1 km 以 m 显示
    val distance = MapUtils.getDistance(nearbyViewModel.houseLocation, poiInfo.location)
    // Below 1000 the value is truncated, not rounded, so 850.9 shows as 850m; from 1000 up it is
    // divided by 1000, so 2345 becomes 2.345 before DecimalUtil formats it and km is appended.
    Text(
        text = if (distance < 1000) "${distance.toInt()}m"
        else "${DecimalUtil.getNoMoreThanTwoDigits(distance / 1000.0)}km",
        modifier = Modifier.constrainAs(distanceRef) {
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
        },
        color = C_888888,
        fontSize = 12.sp
    )
}
