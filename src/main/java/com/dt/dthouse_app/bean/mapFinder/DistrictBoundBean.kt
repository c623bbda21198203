package com.dt.dthouse_app.bean.mapFinder

/**
 * 行政区域边界
 */
data class DistrictBoundBean(
    var id:String?,//行政区域边界id
    var latitude:String?,//纬度
    var longitude:String?,//经度
    var regionId:String?,//行政区域id
    var level:Int=0
)
