package com.dt.dthouse_app.bean.mapFinder

/**
 * Class: [SubwayLineStandBean]
 * 地铁线路下的地铁站
 */
data class SubwayLineStandBean(
    var id: String? = null,
    var pid: String? = null,//所属地铁线路id
    var name: String? = null,
    var lat: String? = null,
    var lng: String? = null,
    var status: Int? = 0,
    var checkedStatus: Int = 0,//选中状态
)
