/*
 * A constraint block that centers a composable on its parent, both horizontally and vertically.
 */
package com.dt.dthouse_app.components.map

import androidx.constraintlayout.compose.ConstrainScope

internal object VisibleListShowingAppBarCenter : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerTo(constrainAs.parent)
    }
}
