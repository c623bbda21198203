/*
 * Request body holding region ids, a city id and an isDistrict flag that defaults to 1.
 */
package com.dt.dthouse_app.bean.requestJson

data class DistrictBoundJsonBean(
    var regionId: MutableList<String> = arrayListOf(),
    var cityId: String? = null,
    var isDistrict: Int = 1
)
