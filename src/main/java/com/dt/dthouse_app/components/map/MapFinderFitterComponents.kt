package com.dt.dthouse_app.components.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.dt.dthouse_app.ui.theme.C_888888
import com.dt.dthouse_app.ui.theme.C_FFFFFF

/**
 * Reset label. The space inside the literal is displayed, spreading the two characters apart.
 */
val MapFinderFitterComponentsStart: @Composable RowScope.() -> Unit = {
    Text(text = "重 置", color = C_888888)
}

val MapFinderFitterComponentsEnd: @Composable RowScope.() -> Unit = {
    Text(text = "确 定", color = C_FFFFFF)
}
