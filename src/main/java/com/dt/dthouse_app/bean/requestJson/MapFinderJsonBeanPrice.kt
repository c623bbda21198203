/*
 * Nullable start and end price bounds, each kept as both Int and Double.
 */
package com.dt.dthouse_app.bean.requestJson

data class MapFinderJsonBeanPrice(
    var startPrice :Int? = null,
    var endPrice :Int? = null,
    var endPriceD :Double? = null,
    var startPriceD :Double? = null,
)
