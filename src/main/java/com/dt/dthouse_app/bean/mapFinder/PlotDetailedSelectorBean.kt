package com.dt.dthouse_app.bean.mapFinder

/**
 * Class: [PlotDetailedSelectorBean]
 * 地图找房-新房列表-楼栋详细筛选实体
 */
data class PlotDetailedSelectorBean(
    var buildStructureList: List<String> = emptyList()
)
