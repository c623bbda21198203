/*
 * Back-arrow content for the map finder title bar, stored once as a composable lambda value, so
 * callers pass MapFinderBarBackIcon.content straight into a slot without building a lambda per
 * composition.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dt.dthouse_app.R
import com.dt.dthouse_app.ui.theme.C_333333

object MapFinderBarBackIcon {

    /**
     * The fixed C_333333 tint overrides the surrounding content colour, so this back icon always
     * draws in one colour.
     */
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.mipmap.ic_link_title_bar_back),
            contentDescription = "mapBack",
            tint = C_333333,
        )
    }
}
