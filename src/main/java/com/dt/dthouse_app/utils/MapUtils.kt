/*
 * Computes the great-circle distance in metres between two Baidu LatLng points with the spherical
 * law of cosines, using a radius of 6378.137 km. A null point yields 0.0.
 */
package com.dt.dthouse_app.utils

import com.baidu.mapapi.model.LatLng
import java.math.BigDecimal
import kotlin.math.cos
import kotlin.math.sin

/**
 * 百度地图 两个点之间计算距离
 */
object MapUtils {
    @JvmStatic
    fun getDistance(start: LatLng?, end: LatLng?): Double {
        if (start == null || end == null) {
            return 0.0
        }
        var dDistance = 0.0
        var d1: Double
        var d2: Double
        var d3: Double
        var d4: Double
        val earthR = 6378137.000000000000000000 / 1000
        // 角度转弧度
        d1 = start.latitude * 0.017453292519943295
        d2 = end.latitude * 0.017453292519943295
        d3 = start.longitude * 0.017453292519943295
        d4 = end.longitude * 0.017453292519943295

        // a为地心夹角的余弦
        val a = sin(d1) * sin(d2) + cos(d1) * cos(d2) * cos(d4 - d3)
        // Rounding can push a just past 1 for equal or very close points, where acos gives NaN.
        val c = Math.acos(a.coerceIn(-1.0, 1.0))
        // The central angle in radians times the radius in kilometres gives the distance in
        // kilometres.
        dDistance = c * earthR
        // Rounding to two decimals of a kilometre makes the final result a multiple of 10 metres,
        // e.g. 1.234567 km becomes 1.23 km and then 1230.0 m.
        val bigDecimal = BigDecimal(dDistance).setScale(2, BigDecimal.ROUND_HALF_UP)
        dDistance = bigDecimal.toDouble()
        return dDistance * 1000
    }
}
