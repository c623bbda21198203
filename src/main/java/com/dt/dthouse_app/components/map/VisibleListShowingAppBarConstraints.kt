/*
 * A constraint block that pins a composable to its parent's start edge and centers it vertically
 * by linking both top and bottom.
 */
package com.dt.dthouse_app.components.map

import androidx.constraintlayout.compose.ConstrainScope

internal object VisibleListShowingAppBarConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
