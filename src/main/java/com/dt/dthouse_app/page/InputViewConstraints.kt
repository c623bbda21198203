/*
 * Places a ConstraintLayout child after the given input view, stretching to the parent's end, and
 * centers it vertically by linking both top and bottom.
 */
package com.dt.dthouse_app.page

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class InputViewConstraints(private val inputView: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(inputView.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
