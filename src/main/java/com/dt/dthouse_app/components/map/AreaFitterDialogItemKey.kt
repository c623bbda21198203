/*
 * Turns a key function of (index, bean) into one of index alone by looking up the bean in items,
 * so index must be in range.
 */
package com.dt.dthouse_app.components.map

import com.dt.dthouse_app.bean.mapFinder.SubwayLineStandBean

internal class AreaFitterDialogItemKey(
    private val key: (index: Int, type: SubwayLineStandBean) -> Any,
    private val items: List<SubwayLineStandBean>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
