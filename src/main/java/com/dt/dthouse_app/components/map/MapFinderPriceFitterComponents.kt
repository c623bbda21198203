package com.dt.dthouse_app.components.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.dt.dthouse_app.ui.theme.C_888888
import com.dt.dthouse_app.ui.theme.C_CCCCCC

val MapFinderPriceFitterComponentsStart: @Composable RowScope.() -> Unit = {
    Text(text = "重 置", color = C_888888)
}

/**
 * Unlike the reset label, this is not a RowScope extension, so any parent can host it.
 * fillMaxWidth with centred text keeps "最小" (minimum) centred across the full width.
 */
val MapFinderPriceFitterComponentsEnd: @Composable () -> Unit = {
    Text(
        text = "最小",
        style = TextStyle(
            color = C_CCCCCC,
            fontSize = 18.sp,
        ),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
    )
}
/**
 * Maximum-side twin of the label above. Keep their styles matching.
 */
val MapFinderPriceFitterComponentsEnd2: @Composable () -> Unit = {
    Text(
        text = "最大",
        style = TextStyle(
            color = C_CCCCCC,
            fontSize = 18.sp,
        ),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
    )
}
