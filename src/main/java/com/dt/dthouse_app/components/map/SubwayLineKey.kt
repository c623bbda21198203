/*
 * Turns a key function that takes an index and an item into one that takes only the index,
 * fetching the item from items.
 */
package com.dt.dthouse_app.components.map

private class SubwayLineKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<*>
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }

}
