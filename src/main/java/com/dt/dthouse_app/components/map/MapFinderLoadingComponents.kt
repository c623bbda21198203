/*
 * Draws two skeleton placeholder rows for map result lists: one shaped like a rental listing and
 * one like a new-house listing. Each composable starts its own infinite transition that drives one
 * alpha value. Every grey block in that row reads the same value, so the whole row pulses in step.
 * The layout is a 110 dp square image block, then a ConstraintLayout column whose bars are stacked
 * by linking each top to the bottom of the bar above.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dt.dthouse_app.ui.theme.C_FFFFFF

/**
 * Placeholder row for a rental item. loadingAlpha rises from 0.2 to 1 over 1000 ms, then
 * RepeatMode.Reverse brings it back over the next 1000 ms, so one full pulse takes 2000 ms. The
 * keyframes block sets only the duration and adds no intermediate frames.
 */
@Composable
fun SecondRentLoadingItemView() {
    // 使用 rememberInfiniteTransition 实现动画效果
    val infiniteTransition = rememberInfiniteTransition()
    // 使用 keyframes 定义动画的关键帧
    val loadingAlpha by infiniteTransition.animateFloat(
        initialValue = 0.2f, // 初始透明度
        targetValue = 1f, // 目标透明度
        animationSpec = infiniteRepeatable(animation = keyframes { durationMillis = 1000 }, RepeatMode.Reverse),
    )

    // Padding comes before background in the chain, so the white fill is drawn inside the padding
    // and the 5/10/15 dp margins stay outside it. With CenterVertically, the 104 dp text column
    // (44 + 17 + 28 + 15) sits 3 dp below the top and 3 dp above the bottom of the 110 dp image.
    Row(
        modifier = Modifier
            .padding(start = 5.dp, end = 10.dp, bottom = 15.dp)
            .fillMaxWidth()
            .background(C_FFFFFF),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 占位图片
        Box(
            modifier = Modifier
                .width(110.dp)
                .height(110.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.LightGray.copy(alpha = loadingAlpha))
        )
        // 其他内容
        ConstraintLayout(modifier = Modifier
            .padding(start = 10.dp)
            .fillMaxWidth()) {
            // The four bars form a vertical chain: title, area, price, then community. Removing
            // one top link would leave that bar without a vertical constraint.
            val (topMsg, ageDesc, priceDesc, bottomMsg) = createRefs()
            // 标题信息
            Box(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .constrainAs(topMsg) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(Color.LightGray.copy(alpha = loadingAlpha))
            )
            // 多个面积
            Box(
                modifier = Modifier
                    .constrainAs(ageDesc) {
                        top.linkTo(topMsg.bottom)
                        start.linkTo(parent.start)
                    }
                    .width(150.dp)
                    .height(17.dp)
                    .background(Color.LightGray.copy(alpha = loadingAlpha))
            )
            // 价格
            Box(
                modifier = Modifier
                    .constrainAs(priceDesc) {
                        top.linkTo(ageDesc.bottom)
                        start.linkTo(parent.start)
                    }
                    .width(90.dp)
                    .height(28.dp)
                    .background(Color.LightGray.copy(alpha = loadingAlpha))
            )
            // 小区名称、区域
            Box(
                modifier = Modifier
                    .constrainAs(bottomMsg) {
                        // Padding precedes fillMaxWidth here, so this bar spans the column width
                        // minus 10 dp at the end, the same as the title bar.
                        top.linkTo(priceDesc.bottom)
                        start.linkTo(parent.start)
                    }
                    .padding(end = 10.dp)
                    .fillMaxWidth()
                    .height(15.dp)
                    .background(Color.LightGray.copy(alpha = loadingAlpha))
            )
        }
    }
}

/**
 * Placeholder row for a new-house item, with the same pulsing alpha and outer row as the rental
 * version. Only the first line of the text column differs.
 */
@Composable
fun NewHouseLoadingItemView() {
    // 使用 rememberInfiniteTransition 实现动画效果
    val infiniteTransition = rememberInfiniteTransition()
    // 使用 keyframes 定义动画的关键帧
    val loadingAlpha by infiniteTransition.animateFloat(
        initialValue = 0.2f, // 初始透明度
        targetValue = 1f, // 目标透明度
        animationSpec = infiniteRepeatable(animation = keyframes { durationMillis = 1000 }, RepeatMode.Reverse),
    )

    // Here the text column is 82 dp tall (22 + 17 + 28 + 15), so vertical centering leaves 14 dp
    // above and below it beside the 110 dp image.
    Row(
        modifier = Modifier
            .padding(start = 5.dp, end = 10.dp, bottom = 15.dp)
            .fillMaxWidth()
            .background(C_FFFFFF),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 占位图片
        Box(
            modifier = Modifier
                .width(110.dp)
                .height(110.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.LightGray.copy(alpha = loadingAlpha))
        )
        // 其他内容
        ConstraintLayout(modifier = Modifier
            .padding(start = 10.dp)
            .fillMaxWidth()) {
            val (titleLayout, ageDesc, priceDesc, bottomMsg) = createRefs()
            // 标题信息 + 楼盘状态 + 多个面积
            ConstraintLayout(modifier = Modifier
                .constrainAs(titleLayout) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .fillMaxWidth()
                .height(22.dp)) {
                // These refs belong to the nested ConstraintLayout, so parent inside their
                // constrainAs blocks means the 22 dp title line, not the outer column.
                val (title, status) = createRefs()
                Box(
                    modifier = Modifier
                        .constrainAs(title) {
                            start.linkTo(parent.start)
                            centerVerticallyTo(parent)
                        }
                        .width(120.dp)
                        .height(22.dp)
                        .background(Color.LightGray.copy(alpha = loadingAlpha))
                )
                // The status block starts at the title's end edge with no gap. centerVerticallyTo
                // places its 18 dp height 2 dp in from the top and bottom of the 22 dp line.
                Box(
                    modifier = Modifier
                        .constrainAs(status) {
                            start.linkTo(title.end)
                            centerVerticallyTo(parent)
                        }
                        .width(40.dp)
                        .height(18.dp)
                        .background(Color.LightGray.copy(alpha = loadingAlpha))
                )
            }
            // The area bar hangs from the bottom of the whole title line, not from either inner
            // block.
            Box(
                modifier = Modifier
                    .constrainAs(ageDesc) {
                        top.linkTo(titleLayout.bottom)
                        start.linkTo(parent.start)
                    }
                    .width(150.dp)
                    .height(17.dp)
                    .background(Color.LightGray.copy(alpha = loadingAlpha))
            )
            // 价格
            Box(
                modifier = Modifier
                    .constrainAs(priceDesc) {
                        top.linkTo(ageDesc.bottom)
                        start.linkTo(parent.start)
                    }
                    .width(90.dp)
                    .height(28.dp)
                    .background(Color.LightGray.copy(alpha = loadingAlpha))
            )
            // 小区名称、区域
            Box(
                modifier = Modifier
                    .constrainAs(bottomMsg) {
                        top.linkTo(priceDesc.bottom)
                        start.linkTo(parent.start)
                    }
                    .padding(end = 10.dp)
                    .fillMaxWidth()
                    .height(15.dp)
                    .background(Color.LightGray.copy(alpha = loadingAlpha))
            )
        }
    }
}
