package com.dt.dthouse_app.components.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.dt.dthouse_app.ui.theme.C_888888
import com.dt.dthouse_app.ui.theme.C_FFFFFF

val MapFinderMoreFitterComponentsStart: @Composable RowScope.() -> Unit = {
    Text(text = "重 置", color = C_888888)
}

/**
 * Confirm label in C_FFFFFF, with the same text and colour as the end label of the plain filter.
 */
val MapFinderMoreFitterComponentsEnd: @Composable RowScope.() -> Unit = {
    Text(text = "确 定", color = C_FFFFFF)
}
