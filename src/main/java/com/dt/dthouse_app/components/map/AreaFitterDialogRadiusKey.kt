/*
 * Turns an (index, item) key function into an index-only one by looking up the Int in items.
 */
package com.dt.dthouse_app.components.map

internal class AreaFitterDialogRadiusKey(
    private val key: (index: Int, item: Int) -> Any,
    private val items: List<Int>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
