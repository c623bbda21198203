/*
 * Derives each item's key from its index and list element; out-of-range indexes throw.
 */
package com.dt.dthouse_app.page

class IndexedItemKey(private val key: (Int, Any?) -> Any, private val items: List<Any?>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
