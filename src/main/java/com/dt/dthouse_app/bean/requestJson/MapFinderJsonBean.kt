/*
 * Holds a flat set of search and filter values, mostly nullable strings, plus typed lists of area
 * and price entries and paging numbers. Every property is a mutable var with a default, so callers
 * can create it empty and then set only the fields they need.
 */
package com.dt.dthouse_app.bean.requestJson

/**
 * Calling the constructor with no arguments gives null strings, empty lists, type 4, page 1 and
 * size 20. Because this is a data class, equals, hashCode and copy use all of these properties,
 * including the lists.
 */
data class MapFinderJsonBean(
    var cityId: String? = null,
    var areaBegin: String? = null,
    var areaEnd: String? = null,
    var areaId: String? = null,
    var buildAreaDtoList: List<MapFinderJsonBeanArea> = listOf(),
    var avgPriceEnd: String? = null,
    var avgPriceStart: String? = null,
    var businessId: String? = null,
    var door: String? = null,
    var doorStar: String? = null,
    var fixtures: String? = null,
    var lat: String? = null,
    var latEnd: String? = null,
    var lon: String? = null,
    var lonEnd: String? = null,
    var nature: String? = null,
    var newHouseType: String? = null,
    var openTime: String? = null,
    var orders: String? = null,
    var searchKey: String? = null,
    var status: String? = null,
    var totalPriceEnd: String? = null,
    var totalPriceStart: String? = null,
    var priceDtoList: List<MapFinderJsonBeanPrice> = listOf(),
    var priceAvgList: List<MapFinderJsonBeanPrice> = listOf(),
    var priceDtoListD: List<MapFinderJsonBeanPrice> = listOf(),
    var priceAvgListD: List<MapFinderJsonBeanPrice> = listOf(),
    var rank: String? = null,
    var salePriceEnd: String? = null,
    var salePriceStart: String? = null,
    var priceStart: String? = null,
    var priceEnd: String? = null,
    var villageId: String? = null,
    var radius: Int? = null,

    var buildAge: String? = null,
    var direction: String? = null,
    var elevator: String? = null,
    var buildStructure: String? = null,
    var payment: String? = null,
    var whichFloor: String? = null,
    var subways: String? = null,

    var id: String? = null,

    var type: Int? = 4,
    var page: Int = 1,
    var size: Int = 20
)
