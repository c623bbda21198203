/*
 * String keys for the map house-finding screen, one each for a marker's index, position, data id,
 * name, price and village id.
 */
package com.dt.dthouse_app.constant.mapFinder

/**
 * 地图找房 常量
 */
object MapFinderConstant {

    const val MAP_FINDER_MARKER_INDEX = "map_finder_marker_index"
    const val MAP_FINDER_MARKER_LAT_LNG = "map_finder_marker_lat_lng"
    const val MAP_FINDER_MARKER_DATA_ID = "map_finder_marker_data_id"
    const val MAP_FINDER_MARKER_DATA_NAME = "map_finder_marker_data_name"
    const val MAP_FINDER_MARKER_DATA_PRICE = "map_finder_marker_data_price"
    const val MAP_FINDER_MAKER_DATA_VILLAGEID = "map_finder_marker_data_villageId"
}
