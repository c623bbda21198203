/*
 * Pairs a list of MapSecondHouseListBean entries with an integer total, defaulting to empty and
 * zero.
 */
package com.dt.dthouse_app.bean.mapFinder

data class MapParentHouseBean (
    var list: List<MapSecondHouseListBean> = emptyList(),
    var total:Int=0
)
