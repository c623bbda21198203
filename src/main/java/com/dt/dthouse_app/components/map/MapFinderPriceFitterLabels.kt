/*
 * Reset and confirm text slots for the price filter come in two shapes, plain composables and
 * RowScope ones; the caller picks the pair that matches the receiver type of the slot.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.ui.theme.C_888888

/**
 * Holds fixed slot contents as shared values; none captures state, so one instance serves every
 * use.
 */
object MapFinderPriceFitterLabels {
    internal val lambda_1: (@Composable () -> Unit) = { Text(text = "重 置", color = C_888888) }

    internal val lambda_2: (@Composable () -> Unit) = { Text(text = "确 定", color = C_FFFFFF) }

    /**
     * RowScope variants of lambda_1 and lambda_2 fit row-shaped slots such as button content.
     */
    internal val lambda_3: (@Composable RowScope.() -> Unit) = { Text(text = "重 置", color = C_888888) }

    internal val lambda_4: (@Composable RowScope.() -> Unit) = { Text(text = "确 定", color = C_FFFFFF) }
}
