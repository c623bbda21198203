/*
 * Pins a ConstraintLayout child to its parent's end edge, centering it vertically by linking both
 * top and bottom.
 */
package com.dt.dthouse_app.page

import androidx.constraintlayout.compose.ConstrainScope

object AppBarEndConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
