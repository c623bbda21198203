/*
 * Anchors an element to the parent's start edge and centers it vertically between the parent's top
 * and bottom.
 */
package com.dt.dthouse_app.components.map

import androidx.constraintlayout.compose.ConstrainScope

internal val mapFinderBarStartConstraints: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
