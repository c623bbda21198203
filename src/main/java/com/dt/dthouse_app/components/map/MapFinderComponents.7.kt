package com.dt.dthouse_app.components.map

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dt.dthouse_app.R
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.utils.DisplayUtils
import com.dt.dthouse_app.viewModel.MapFinderViewModel

/**
 * 地图上的标记
 *
 * @param context 上下文
 * @param areaName 区域名称
 * @param houseCount 套数
 * @param checkedStatus 选中状态 0为默认状态 1为选中状态
 * @return LinearLayoutCompat
 */
fun createAreaMarkerForMap(context: Context, areaName: String, houseCount: Int, checkedStatus: Int = 0, mapViewModel: MapFinderViewModel) : LinearLayoutCompat {
    val parentView = LinearLayoutCompat(context)
    parentView.layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
    // Both text views share this 40dp cap, so longer names wrap inside it.
    val areaAddTextViewMarkerMaxWidth = DisplayUtils.dip2px(context, 40f)
    // Values other than 0, 1 or 2 leave the view with no background drawable.
    when(checkedStatus) {
        0 -> parentView.setBackgroundResource(R.drawable.round_c_ff9561_r_200)
        1 -> parentView.setBackgroundResource(R.drawable.round_c_ff5400_r_200)
        2 -> parentView.setBackgroundResource(R.drawable.round_c_fbc57c_r_200)
    }
    val title = TextView(context)
    title.layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
    title.maxWidth = areaAddTextViewMarkerMaxWidth
    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
    title.setTextColor(Color.WHITE)
    title.gravity = Gravity.CENTER
    title.text = areaName

    val number = TextView(context)
    number.layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
    number.maxWidth = areaAddTextViewMarkerMaxWidth
    number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
    number.setTextColor(Color.WHITE)
    number.gravity = Gravity.CENTER
    // tabIndex must hold a value before this runs, or the non-null assertion throws. Tab 1 labels
    // the count in 楼盘 and every other tab in 套.
    when (mapViewModel.tabIndex.value!!) {
        1 -> {
            number.text = "${houseCount}个楼盘"
        }
        else -> {
            number.text = "${houseCount}套"
        }
    }
    // The padding is 10dp on every side.
    val p8dp = DisplayUtils.dip2px(context, 10f)
    parentView.setPadding(p8dp, p8dp, p8dp, p8dp)
    parentView.addView(title)
    parentView.addView(number)
    parentView.orientation = LinearLayoutCompat.VERTICAL
    parentView.gravity = Gravity.CENTER
    return parentView
}

/**
 * 地图上的标记
 *
 * @param context 上下文
 * @param plotName 区域名称
 * @param price 价格
 * @param totalCount 总套数
 * @return LinearLayoutCompat
 */
fun createPlotMarkerForMap(context: Context, plotName: String, price: String, totalCount: Int, checkedStatus: Int, mapViewModel: MapFinderViewModel) : LinearLayoutCompat {
    val parentView = LinearLayoutCompat(context)
    parentView.layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
    val p15dp = DisplayUtils.dip2px(context, 15f)
    val p6dp = DisplayUtils.dip2px(context, 6f)
    parentView.setPadding(p15dp, p6dp, p15dp, p6dp)
    // Values other than 0, 1 or 2 leave the view with no background drawable.
    when(checkedStatus) {
        0 -> parentView.setBackgroundResource(R.drawable.round_c_ff9561_r_100)
        1 -> parentView.setBackgroundResource(R.drawable.round_c_ff5400_r_100)
        2 -> parentView.setBackgroundResource(R.drawable.round_c_fbc57c_r_100)
    }
    val title = TextView(context)
    title.layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
    // A null tabIndex falls through to the else branch, so the price gets the 万 suffix. Tab 1
    // shows the price as given, and tab 2 omits it.
    title.text = when (mapViewModel.tabIndex.value) {
        1 -> {
            "$plotName $price"
        }
        2 -> {
            plotName
        }
        else -> {
            "$plotName ${price}万"
        }
    }
    title.setTextColor(Color.WHITE)
    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
    parentView.addView(title)
    // 新房时不显示小区套数
    if (mapViewModel.tabIndex.value != 1) {
        val number = TextView(context)
        val numberLayoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
        number.layoutParams = numberLayoutParams
        number.text = "(${totalCount}套)"
        // An alpha of 0x99 is about 60% opaque white, which dims the count next to the title.
        number.setTextColor(Color.parseColor("#99FFFFFF"))
        val p3dp = DisplayUtils.dip2px(context, 3f)
        // This changes the params object already assigned above. It is added to the parent
        // afterwards, so the 3dp left margin takes effect.
        numberLayoutParams.setMargins(p3dp, 0, 0 ,0)
        number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        parentView.addView(number)
    }
    parentView.orientation = LinearLayoutCompat.HORIZONTAL
    parentView.gravity = Gravity.CENTER
    return parentView
}

/**
 * 列表展开时的顶部栏，显示可视范围内的房源套数
 *
 * @param closedList 关闭列表
 */
@Composable
fun VisibleListShowingAppBar(
    closedList: () -> Unit,
    mapViewModel: MapFinderViewModel = viewModel(),
) {
    val isShowBotSheetList by mapViewModel.isShowBotSheetList.observeAsState()
    val secondHouseVisibleCount by mapViewModel.secondHouseVisibleCount.observeAsState()
    val newHouseVisibleCount by mapViewModel.newHouseVisibleCount.observeAsState()
    val rentHouseVisibleCount by mapViewModel.rentHouseVisibleCount.observeAsState()
    // tabIndex is read directly rather than observed, so this text refreshes only when one of the
    // observed LiveData values recomposes it. The count for the selected tab must already hold a
    // value. Any index other than 0 to 2 uses the second-hand count.
    val visibleCountStrTemp = when (mapViewModel.tabIndex.value!!) {
        0 -> {
            secondHouseVisibleCount!!
        }
        1 -> {
            newHouseVisibleCount!!
        }
        2 -> {
            rentHouseVisibleCount!!
        }
        else -> secondHouseVisibleCount!!
    }
    // For a count of 12 this reads "可视范围内共12套", with only the 12 in C_FF5400.
    val visibleCountStr = buildAnnotatedString {
        append("可视范围内共")
        withStyle(SpanStyle(color = C_FF5400)) { append(visibleCountStrTemp.toString()) }
        append("套")
    }

    // A null value throws here. False renders nothing at all.
    if (isShowBotSheetList!!) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(C_FFFFFF),
        ) {
            val (closeIcon, title) = createRefs()
            IconButton(
                onClick = { closedList.invoke() },
                modifier = Modifier
                    .constrainAs(closeIcon) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .width(48.dp)
                    .height(48.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_combine),
                    contentDescription = null
                )
            }
            Text(
                text = visibleCountStr,
                modifier = Modifier
                    .constrainAs(title) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                color = C_333333,
                fontSize = 17.sp,
            )
        }
    }
}
