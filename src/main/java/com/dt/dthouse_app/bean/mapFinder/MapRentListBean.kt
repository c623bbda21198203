/*
 * Holds one rental listing for the map search: id, location, price, floor and text fields are all
 * nullable, while labels, videos and images default to empty lists.
 */
package com.dt.dthouse_app.bean.mapFinder

/**
 * No nullable field has a default, so each must be passed when constructing; coordinates and rent
 * price are strings and need parsing before numeric use.
 */
data class MapRentListBean(
    // 房屋id
    var id: String?,
    // 面积
    var area: String?,
    // 区域
    var districtName: String?,
    // 商圈
    var businessRegionName: String?,
    // 商圈
    var businessDistrict: String?,
    // 房屋标题
    var houseTitle: String?,
    // 封面
    var coverImg: String?,
    // 租价
    var rentPrice: String?,
    // 描述
    var houseIntroduce: String?,
    // 面积
    var buildArea: String?,
    // 楼层
    var housefloor: String?,
    // 楼盘
    var villageName: String?,
    // 楼盘id
    var villageId: String?,
    // 经度
    var lon: String?,
    // 纬度
    var lat: String?,
    var floorLevel: String?,
    var whichFloor: String?,
    var totalFloor: String?,
    var cityId: String?,
    var direction: String?,
    var leaseType: Int?,
    var defaultSort: Int?,
    var status: Int?,
    var footNum: Int?,
    var priceDif: Double?,
    // 标签
    var houseLabel:List<String> = listOf(),
    // 视频
    var videos:List<HouseVideoBean> = listOf(),
    // 图片
    var imgs:List<HouseImageBean> = listOf()
)
