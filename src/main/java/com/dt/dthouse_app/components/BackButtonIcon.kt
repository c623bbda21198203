/*
 * Draws the title bar back icon from the given drawable resource id, tinted C_333333, with a fixed
 * placeholder content description.
 */
package com.dt.dthouse_app.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dt.dthouse_app.ui.theme.C_333333

/**
 * 描述：标题返回按钮图标。
 * tint=C_333333。
 */
@Composable
internal fun pageBackIcon(backImageResId: Int) {
    Icon(
        painter = painterResource(id = backImageResId),
        contentDescription = "contentDescription",
        tint = C_333333
    )
}
