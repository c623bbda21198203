/*
 * Constraint block that centers an element on its parent along both axes.
 */
package com.dt.dthouse_app.components.map

import androidx.constraintlayout.compose.ConstrainScope

internal val mapFinderBarCenterConstraints: ConstrainScope.() -> Unit = {
    centerTo(parent)
}
