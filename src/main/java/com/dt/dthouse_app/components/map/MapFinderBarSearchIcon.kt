/*
 * Search glyph content for the map finder bar, kept as a single composable lambda value, so every
 * caller passes the same instance into its slot.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dt.dthouse_app.R

object MapFinderBarSearchIcon {
    /**
     * This Icon is untinted, so the search glyph follows LocalContentColor from the enclosing
     * composable.
     */
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.mipmap.ic_map_finder_bar_search),
            contentDescription = "mapSearch",
        )
    }

}
