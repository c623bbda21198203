package com.dt.dthouse_app.bean.mapFinder

/**
 * 视频
 */
data class HouseSourceVideoBean(
    var videoUrl//视频地址
            : String? = null,
    var faceUrl//封面地址
            : String? = null,
    var type: Int = 0, // 类型
)
