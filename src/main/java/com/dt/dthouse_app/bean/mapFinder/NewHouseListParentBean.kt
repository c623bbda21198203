package com.dt.dthouse_app.bean.mapFinder

/**
 * Class: [NewHouseListParentBean]
 * 地图找房-新房列表数据
 *
 */
data class NewHouseListParentBean(
    var list: List<MapNewHouseListBean> = emptyList(),
    var total: Int = 0,
)
