/*
 * Gives every index a null content type, but the lookup still throws when the index is out of
 * range.
 */
package com.dt.dthouse_app.components.map

private class SubwayLineContentType(private val items: List<*>) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
