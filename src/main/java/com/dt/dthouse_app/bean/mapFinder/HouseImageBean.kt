package com.dt.dthouse_app.bean.mapFinder

/**
 * 房屋图片信息
 */
data class HouseImageBean(
    var imgUrl: String?,//图片连接
    var imgThumbnailUrl: String?,//缩略图链接
    var imgType: Int=0//图片类型，默认为0
)
