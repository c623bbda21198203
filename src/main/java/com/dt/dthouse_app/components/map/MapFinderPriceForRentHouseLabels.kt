package com.dt.dthouse_app.components.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.dt.dthouse_app.ui.theme.C_CCCCCC
import com.dt.dthouse_app.ui.theme.C_FFFFFF
import com.dt.dthouse_app.ui.theme.C_888888

/**
 * Text slots for the rent price filter: two full-width centred labels, minimum and maximum, drawn
 * in the lighter C_CCCCCC grey at 18 sp, and the RowScope reset and confirm texts for the buttons.
 * Each one is a stored lambda, so the same instance is passed on every recomposition and none of
 * them reads any state.
 */
object MapFinderPriceForRentHouseLabels {
    /**
     * Fills the full width so the centred grey 18 sp text sits in the middle of its slot.
     */
    internal val lambda_1: (@Composable () -> Unit) = {
        Text(
            text = "最低",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = C_CCCCCC,
                fontSize = 18.sp,
            ),
        )
    }

    /**
     * Styled like lambda_1; change both together so the minimum and maximum labels match.
     */
    internal val lambda_2: (@Composable () -> Unit) = {
        Text(
            text = "最高",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = C_CCCCCC,
                fontSize = 18.sp,
            ),
        )
    }

    /**
     * Reset in grey and confirm in white, as in the other price filters.
     */
    internal val lambda_3: (@Composable RowScope.() -> Unit) = { Text(text = "重 置", color = C_888888) }

    /**
     * lambda_4 has the same text and colour as lambda_4 in MapFinderPriceFitterLabels, so the
     * confirm buttons look alike across the filters.
     */
    internal val lambda_4: (@Composable RowScope.() -> Unit) = { Text(text = "确 定", color = C_FFFFFF) }
}
