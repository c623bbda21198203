/*
 * Carries video, cover and thumbnail URLs, which callers must pass (even as null); type defaults
 * to zero.
 */
package com.dt.dthouse_app.bean.mapFinder

data class HouseVideoBean(
    var videoUrl: String?,
    var faceUrl: String?,
    var imgThumbnailUrl: String?,
    var type: Int = 0,
)
