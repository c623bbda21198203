/*
 * A callback that does nothing, for slots that require a handler.
 */
package com.dt.dthouse_app.components.map

internal object VisibleListTitleEmptyAction : () -> Unit {
    override fun invoke() {}
}
