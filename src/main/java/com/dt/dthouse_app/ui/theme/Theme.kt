/*
 * Wraps content in a MaterialTheme whose colors follow the system dark-mode setting unless the
 * caller passes darkTheme, with typography from Type.kt and shapes from Shape.kt.
 */
package com.dt.dthouse_app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

private val DarkColorPalette = darkColors(
    primary = Purple200,
    primaryVariant = Purple700,
    secondary = Teal200
)

/**
 * In light mode primary is white, unlike the purple primary of the dark palette.
 */
private val LightColorPalette = lightColors(
    primary = C_FFFFFF,
    primaryVariant = Purple700,
    secondary = Teal200
)

@Composable
fun Client_flutterTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable() () -> Unit) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
