/*
 * Carries one image's full URL, thumbnail URL and integer type, defaulting to null and zero.
 */
package com.dt.dthouse_app.bean.mapFinder

data class HouseSourceImageBean(
    var imgUrl: String? = null,
    var imgThumbnailUrl: String? = null,
    var imgType: Int = 0,//图片类型
)
