/*
 * Arrow icon content stored once as a composable lambda value, so callers pass
 * MoreArrowIcon.content into a slot instead of writing the Icon call.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dt.dthouse_app.R

object MoreArrowIcon {
    /**
     * With no tint given, Icon takes the current LocalContentColor and alpha from the caller.
     */
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.mipmap.ic_more_arrow),
            contentDescription = "ringhtIcon",
        )
    }

}
