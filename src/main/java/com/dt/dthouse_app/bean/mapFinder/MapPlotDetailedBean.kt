package com.dt.dthouse_app.bean.mapFinder

/**
 * 楼盘详情实体类
 */
data class MapPlotDetailedBean(
    var id: String? = null,
    var coverImg: String? = null,//楼盘封面
    var villageId: String? = null,//楼盘id
    var villageName: String? = null,//楼盘名称
    var province: String? = null,//省
    var provinceId: String? = null,
    var city: String? = null,//市
    var cityId: String? = null,
    var area: String? = null,//区
    var areaId: String? = null,
    var districtName: String? = null,//片区
    var townId: String? = null,
    var buildStructure: String? = null,//楼盘结构：高层 低层
    var developers: String? = null,//开发商
    var address: String? = null,//楼盘地址
    var buildAge: String?,//年代
    var covers: List<String> = emptyList(),//楼盘头图
    var lon: String? = null,//楼盘经度
    var lat: String? = null,//楼盘纬度
    var plotRatio: Float = 0.0f,//容积率
    var green: Double = 0.0,//绿化率
    var property: String? = null,//物业
    var propertyFee: String? = null,//物业费
    var propertyTel: String? = null,//管理处电话
    var nature: Int = 0,//权属性质
    var totalHolds: String? = null,//总户数
    var saleNum: Int = 0,//在售房源数量
    var rentNum: Int = 0,//在租房源数量
    var followNum: Int = 0,//今日带看数
    var status: Int = 0,//楼盘状态：1.在售 2.待售 3.售罄 4.停售
    var createTime: String? = null,//创建时间
    var updateTime: String? = null,//上次修改时间
    var videos: List<HouseSourceVideoBean> = emptyList(),//视频
    var imgs: List<HouseSourceImageBean> = emptyList(),//室内图
    var vrs: List<HouseSourceVRBean> = emptyList(),//VR
    var guidePrice: String? = null,//9点0佣参考价
    var selectOption: PlotDetailedSelectorBean? = null,
)
