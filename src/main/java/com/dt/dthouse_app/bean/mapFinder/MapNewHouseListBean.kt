package com.dt.dthouse_app.bean.mapFinder

/**
 * Every nullable field lacks a default, so each must be passed when constructing. Only
 * propertySaleType (0) and the list fields (empty) may be left out. Positional arguments must put
 * areaEnd before areaBegin, as declared. Prices are kept as strings, while areas are doubles.
 */
data class MapNewHouseListBean (
    /** 编号 */
    var id: String?,
    /** 楼盘名称 */
    var name: String?,
    /** 物业类型 */
    var propertySaleType:Int=0,
    /** 价格 最低 */
    var priceBegin: String?,
    /** 价格 最高 */
    var priceEnd: String?,
    /** 面积 最大 */
    var areaEnd: Double?,
    /** 面积 最小 */
    var areaBegin: Double?,
    /** 城市名 */
    var city: String?,
    /** 城市编号 */
    var cityId: String?,
    /** 区域 */
    var area: String?,
    /** 商圈名 */
    var business: String?,
    /** 具体城区 */
    var businessRegionName: String?,
    /** 具体商圈 */
    var businessDistrict: String?,
    /** 封面图 */
    var coverImg: String?,
    /** 楼盘性质 */
    var nature: String?,
    /** 楼盘地址 */
    var door: String?,
    var footNum: String?,
    /** 参考价格 最小 */
    var referenceMinPrice: String?,
    /** 参考价格 最大 */
    var referenceMaxPrice: String?,
    /** 成交数量 */
    var transNum: String?,
    /** 关注数量 */
    var followNum: String?,
    /** 操作人编号 */
    var operatorId: String?,
    /** 纬度 */
    var lat: String?,
    /** 经度 */
    var lon: String?,
    /** 项目性质-集合 */
    var newHouseNature: List<String> = emptyList(),
    /** 项目资源集合 */
    var resources: List<String> = emptyList(),
    /** 新盘标签集合 */
    var newHouseTag: List<String> = emptyList(),
    /** 视频集合 */
    var videos: List<HouseVideoBean> = emptyList(),
    /** 图片集合 */
    var imgs: List<HouseImageBean> = emptyList()
)
