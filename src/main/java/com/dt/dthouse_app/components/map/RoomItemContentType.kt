/*
 * Gives every index a null content type, but the lookup still throws when the index is out of
 * range.
 */
package com.dt.dthouse_app.components.map

private class RoomItemContentType(private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? {
        items[it]
        return null
    }

}
