package com.dt.dthouse_app.page

/**
 * Returns null for every valid index; invalid indices still throw at items[index].
 */
class IndexedItemContentType(private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index] // accessed only for its bounds check; the content type is always null
        return null
    }
}
