package com.dt.dthouse_app.bean.mapFinder

// 地图找房父bean
data class MapSearchParentBean(
    // 查询的房源列表
    var list : List<MapHouseSourceBean> = emptyList(),
    // 数量
    var total : Int = 0
)
