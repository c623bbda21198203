/*
 * Material shape set passed to MaterialTheme in Theme.kt: 4.dp rounded corners for small and
 * medium components, square corners for large.
 */
package com.dt.dthouse_app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),// Button，Snackbar等，默认都是4，Dialog，10:0,0,10,10
    medium = RoundedCornerShape(4.dp),//一般不用
    large = RoundedCornerShape(0.dp)//FloatingActionButton 16
)
