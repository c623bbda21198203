package com.dt.dthouse_app.bean.mapFinder

/**
 * vr
 */
data class HouseSourceVRBean(
    var videoUrl//视频链接
            : String? = null,
    var faceUrl//封面图
            : String? = null,
)
