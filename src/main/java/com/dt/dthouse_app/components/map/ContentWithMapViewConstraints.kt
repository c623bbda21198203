/*
 * Anchors an element to the parent's bottom-end corner, with a 15 dp end margin and a 120 dp
 * bottom margin.
 */
package com.dt.dthouse_app.components.map

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal val contentWithMapViewConstraints: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end, 15.dp)
    bottom.linkTo(parent.bottom, 120.dp)
}
