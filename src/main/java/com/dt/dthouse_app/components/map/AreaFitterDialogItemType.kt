/*
 * Reads items[index], so an out-of-range index throws, and returns null for every valid index.
 */
package com.dt.dthouse_app.components.map

import com.dt.dthouse_app.bean.mapFinder.SubwayLineStandBean

internal class AreaFitterDialogItemType(private val items: List<SubwayLineStandBean>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
