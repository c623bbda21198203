/*
 * Lazy list key lambda that passes each index and its item to the given key function.
 */
package com.dt.dthouse_app.components

internal class SubTypeKeys(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
