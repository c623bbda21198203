package com.dt.dthouse_app.bean.mapFinder

/**
 * Class: [RegionBoundBean]
 * 行政区域bean实体
 *
 */
data class RegionBoundBean(

    //经纬度
    var areaLat: String?,
    var areaLng: String?,
    //名称
    var name: String?,
    //区域id
    var regionId: String?,
    //坐标集
    var areaStrokes: MutableList<DistrictBoundBean> = arrayListOf()
)
