package com.dt.dthouse_app.components

import androidx.compose.foundation.background
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dt.dthouse_app.ui.theme.C_FFFFFF

/**
 * Kept as a composable lambda value, so callers invoke it as nearbyFilterHotLine().
 */
val nearbyFilterHotLine = @Composable {
    Divider(
        modifier = Modifier.background(C_FFFFFF)
    )
}
