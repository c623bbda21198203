/*
 * Request body holding an optional area range, with both ends nullable.
 */
package com.dt.dthouse_app.bean.requestJson

data class MapFinderJsonBeanArea(
    var startArea: Int? = null,
    var endArea: Int? = null
)
