/*
 * Wraps a close callback in a function object that forwards each call to it.
 */
package com.dt.dthouse_app.components.map

internal class VisibleListCloseAction(private val closedList: () -> Unit) : () -> Unit {
    override fun invoke() {
        closedList()
    }
}
