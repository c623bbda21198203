/*
 * String keys for nearby-screen map markers, plus the category lists; subTypeList is parallel to
 * mainTypeList, so subTypeList[i] holds the subtypes of mainTypeList[i].
 */
package com.dt.dthouse_app.constant.nearby

/**
 * @Description:附近界面 常量
 */
object NearbyConstant {

    const val MAP_MARKER_INDEX = "map_marker_index"
    const val MAP_MARKER_LOCATION = "map_marker_location"

    /**
     * 主类型
     */
    val mainTypeList = listOf("交通", "教育", "医疗", "购物", "生活")

    /**
     * 子类型
     */
    val subTypeList = listOf(
            listOf("地铁", "公交"),
            listOf("幼儿园", "小学", "中学", "大学"),
            listOf("医院", "药店"),
            listOf("商场", "超市", "市场"),
            listOf("银行", "ATM", "餐厅", "咖啡厅")
    )

}
