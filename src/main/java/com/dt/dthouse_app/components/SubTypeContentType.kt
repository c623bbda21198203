/*
 * Gives every lazy list item the same null content type; an out-of-range index still throws.
 */
package com.dt.dthouse_app.components

/***
 * item的相同类型数据的类型
 */
internal class SubTypeContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
