/*
 * Pairs a list of rental listings with a total, defaulting to empty and zero.
 */
package com.dt.dthouse_app.bean.mapFinder

data class MapRentParentBean(
    var list:List<MapRentListBean> = listOf(),
    var total:Int = 0,
)
