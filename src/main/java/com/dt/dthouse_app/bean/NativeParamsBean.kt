/*
 * Groups token, user and city values, with city latitude and longitude kept as strings; every
 * field is optional and defaults to null.
 */
package com.dt.dthouse_app.bean

data class NativeParamsBean(
    var token: String? = null,
    var cityId: String? = null,
    var cityName: String? = null,
    var cityLat: String? = null,
    var cityLng: String? = null,
    var userId: String? = null,
    var rongToken: String? = null,
    var userName: String? = null,
    var userIcon: String? = null,
    var tab: String? = null
)
