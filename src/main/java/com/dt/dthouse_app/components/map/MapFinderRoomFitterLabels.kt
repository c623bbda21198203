/*
 * Room filter reset text for a RowScope slot, grey like the reset label of the price filters; this
 * object holds no confirm text.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.dt.dthouse_app.ui.theme.C_888888

/**
 * Holds only the reset label; it captures nothing, so one instance is shared.
 */
object MapFinderRoomFitterLabels {
    internal val lambda_1: (@Composable RowScope.() -> Unit) =
        { Text(text = "重 置", color = C_888888) }
}
