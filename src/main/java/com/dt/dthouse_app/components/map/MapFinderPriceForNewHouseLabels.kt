/*
 * Shared reset and confirm texts for the new-house price filter; the grey reset and white confirm
 * match MapFinderPriceFitterLabels and MapFinderPriceForRentHouseLabels, so a colour change
 * belongs in all three.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.dt.dthouse_app.ui.theme.C_888888
import com.dt.dthouse_app.ui.theme.C_FFFFFF

/**
 * Reset and confirm labels with a RowScope receiver, for row-shaped slots such as button content.
 */
object MapFinderPriceForNewHouseLabels {
    internal val lambda_1: (@Composable RowScope.() -> Unit) = { Text(text = "重 置", color = C_888888) }

    internal val lambda_2: (@Composable RowScope.() -> Unit) = { Text(text = "确 定", color = C_FFFFFF) }
}
