/*
 * Image content held as one composable lambda value, so every caller passes the same instance into
 * its slot instead of calling Image itself.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dt.dthouse_app.R

object VisibleListDownImage {
    /**
     * This uses Image rather than Icon, so no tint is applied and the drawable keeps its own
     * colours.
     */
    val content: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.mipmap.ic_map_finder_visible_down),
            contentDescription = "visibleBack",
        )
    }
}
