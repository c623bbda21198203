/*
 * A reusable Compose row that draws a drawable icon, then a fixed gap, then single-style text,
 * with sizes passed as plain integers in dp and sp.
 */
package com.dt.dthouse_app.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dt.dthouse_app.ui.theme.C_333333

/**
 * Lays out an icon and text in a row, both vertically centred. Icon size, gap and text size are
 * integers turned into dp or sp. For example, the defaults give a 15x15dp icon, a 5dp gap and 14sp
 * medium-weight text on one line.
 */
@Composable
fun TextWithIconLeft(
    @DrawableRes iconResId: Int,
    textStr: String,
    textColor: Color = C_333333,
    textSize: Int = 14,
    textMaxLine: Int = 1,
    textWeight: FontWeight = FontWeight.Medium,
    iconWidth: Int = 15,
    iconHeight: Int = 15,
    iconTint: Color = C_333333,
    textIconSpace: Int = 5,
    isUsingTint: Boolean = false
) =
    Row(
        horizontalArrangement = Arrangement.Start, // 水平靠左
        verticalAlignment = Alignment.CenterVertically // 垂直居中
    ) {
        // The tint colour is applied only when isUsingTint is true; otherwise the drawable keeps
        // its own colours and iconTint is ignored.
        Image(
            painter = painterResource(iconResId),
            contentDescription = "contentDescription",
            modifier = Modifier.size(width = iconWidth.dp, height = iconHeight.dp),
            colorFilter = if (isUsingTint) ColorFilter.tint(iconTint) else null
        )
        Spacer(modifier = Modifier.width(textIconSpace.dp))
        // Text longer than textMaxLine lines is cut off with an ellipsis, and the default keeps it
        // to a single line.
        Text(
            text = textStr,
            color = textColor,
            fontSize = textSize.sp,
            fontWeight = textWeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = textMaxLine
        )
    }
