/*
 * A shared divider slot for the map finder bar, held as a composable value that callers pass
 * without wrapping.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import com.dt.dthouse_app.ui.theme.C_FFFFFF

object MapFinderBarDivider {
    /**
     * Draws a white divider at Divider's default 1dp thickness, filling the available width.
     */
    val content: @Composable () -> Unit = {
        Divider(color = C_FFFFFF)
    }
}
