/*
 * Mutable data holder for a named entry with string coordinates, a list of BusinessRoomBean
 * children and a checked flag.
 */
package com.dt.dthouse_app.bean.mapFinder

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class AreaAndBusinessBean(
    var localId: Int?=0,
    var id: String?=null,
    var deep: Int?=null,
    var name: String?=null,
    var extName: String?=null,
    var lat:String?=null,
    var lng:String?=null,
    var label: String? = null,
    var value: String? = null,
    var children:List<BusinessRoomBean>? = emptyList(),
    var isChecked: Boolean = false
)
