/*
 * A constraint block that pins a composable to its parent's end edge and centers it vertically by
 * linking both top and bottom to the parent.
 */
package com.dt.dthouse_app.components.map

import androidx.constraintlayout.compose.ConstrainScope

internal object VisibleListTitleEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
