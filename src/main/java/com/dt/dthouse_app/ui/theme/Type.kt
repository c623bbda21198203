/*
 * Typography for MaterialTheme in Theme.kt: only body1 is set, to 16.sp normal weight in the
 * default font, and the other styles keep Material defaults.
 */
package com.dt.dthouse_app.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val Typography = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    )
)
