package com.dt.dthouse_app.bean.mapFinder

/**
 * 商圈房间
 */
data class BusinessRoomBean(
    var id:String?=null,
    var pid:String?=null,
    var deep:Int?=null,
    var name:String?=null,
    var lat:String?=null,
    var lng:String?=null,
    var label:String?=null,
    var value:String?=null,
    var children:List<BusinessRoomBean>? = listOf(),
    var isChecked:Boolean=false
)
