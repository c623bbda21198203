/*
 * Formats a double with at most two decimals, rounding half up and dropping trailing zeros, so 2.0
 * gives "2" and 3.14159 gives "3.14".
 */
package com.dt.dthouse_app.utils

import java.math.RoundingMode
import java.text.DecimalFormat

class DecimalUtil {
    companion object {
        /**
         * 保留 不多于两位(%.2f)
         */
        fun getNoMoreThanTwoDigits(number: Double): String {
            val df = DecimalFormat("0.##")
            df.roundingMode = RoundingMode.HALF_UP
            return df.format(number)
        }
    }
}
