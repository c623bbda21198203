/*
 * Reads items[index], so a bad index throws, and otherwise always returns null.
 */
package com.dt.dthouse_app.components.map

internal class AreaFitterDialogRadiusType(private val items: List<Int>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
