/*
 * A fixed-height white title bar built from one Box whose children are placed only by alignment,
 * so the title stays centred on the full width whatever the icon and right text measure.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dt.dthouse_app.ui.theme.C_333333
import com.dt.dthouse_app.ui.theme.C_FFFFFF

/**
 * The title bar: the left icon, the centred title and, when given, a right text.
 */
object DTTopBar {
    /**
     * leftIcon is a drawable resource id passed to painterResource, and the icon is always tinted
     * C_333333.
     */
    @Composable
    fun white(title: String, leftIcon: Int, rightText: String = "") {
        // All children overlap in the same 50dp box and are kept apart only by their alignments.
        Box(Modifier.fillMaxWidth().height(50.dp).background(C_FFFFFF)) {
            Icon(painterResource(leftIcon), "back", Modifier.align(Alignment.CenterStart).padding(start = 12.dp), tint = C_333333)
            Text(title, Modifier.align(Alignment.Center), color = C_333333, fontSize = 17.sp)
            // An empty rightText, the default, leaves the right side blank.
            if (rightText.isNotEmpty()) {
                Text(rightText, Modifier.align(Alignment.CenterEnd).padding(end = 12.dp), color = C_333333, fontSize = 14.sp)
            }
        }
    }
}
