package com.dt.dthouse_app.bean.mapFinder

/**
 * Only checkedStatus has a default, 0; every other field must be passed. lat and lon are strings
 * and need parsing for numeric use.
 */
data class MapHouseSourceBean(
    var id: String?,
    var name: String?,
    var count: Int?,
    var saleNum: Int?,// 在售房源数
    var rentNum: Int?,// 出租房源数
    var lat: String?,
    var lon: String?,
    var districtName: String?,
    var checkedStatus: Int = 0,//选中状态

    //房源地图
    var villageId: String?,//小区id
    var villageName: String?,//小区名称
    var city: String?,//城市
    var area: String?,//区域
    var averagePrice: String?,
    var coverImg: String?,//封面
    var priceBegin: String?,//售价
    var nature: String?,//房源性质
)
