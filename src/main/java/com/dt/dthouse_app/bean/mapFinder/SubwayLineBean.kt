package com.dt.dthouse_app.bean.mapFinder

/**
 * Class: [SubwayLineBean]
 * 地铁列表实体
 *
 */
data class SubwayLineBean(
    var cityId: String? = null,
    var id: String? = null,
    var name: String? = null,
    var type: Int? = 0,
    var pid: Int? = 0,
    var cityName: String? = null,
    var deleted: Boolean = false,
    //地铁线路下的地铁站
    var children: List<SubwayLineStandBean> = emptyList()
)
