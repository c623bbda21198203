package com.dt.dthouse_app.bean.mapFinder

/**
 * Every parameter has a default, so the JVM also gets a no-argument constructor. Prices, areas,
 * floors and coordinates are kept as nullable strings, the lists default to empty rather than
 * null, and the Int counters and status default to 0.
 */
data class MapSecondHouseListBean(
    var id: String? = null, //房源id
    var coverImg: String? = null, //房源封面图
    var direction: String? = null, //房源朝向
    var elevator: String? = null, //升降梯
    var houseTitle: String? = null, //房源楼栋名称
    var buildArea: String? = null, //房源面积
    var houseIntroduce: String? = null, //房源介绍
    var salePrice: String? = null, //售价
    var averagePrice: String? = null, //单价
    var whichFloor: String? = null, //房源所在楼层
    var floor: String? = null, //楼层号
    var floorLevel: String? = null, //楼层高低
    var totalFloor: String? = null, //总楼层
    var villageName: String? = null, //楼盘名称
    var villageId: String? = null, //楼盘id
    var videos: List<HouseSourceVideoBean> = listOf(),//视频列表
    var imgs: List<HouseSourceImageBean> = listOf(), //图片列表
    var vrs: List<HouseSourceVRBean> = listOf(), //VR列表
    var houseLabel: List<String> = listOf(),
    var area: String? = null, //属于楼栋得哪个区域
    var buildingType: String? = null, //楼栋类型（B-别墅，D-低密类，Z-住宅类，G-公寓，W-商务类，Y-业务类，S-商铺类，C-车位类，D-其他）
    var priceDif: String? = null, //降幅
    var defaultSort: Int=0, //为1时是电话险源
    var footNum: Int=0, //带看
    var followNum: Int=0, //电话
    var statusHouse: Int=0, //房源状态(0或空=可售，1=已出售，2=自售不再推荐,3=无效)帮我们判断获取到的经纪人手机是否是是虚拟号 0虚拟号1实体号
    var districtName: String? = null, //房源所在区域名称

    var lat: String? = null,
    var lon: String? = null,
    var guidePrice: String? = null, //指导价
)
