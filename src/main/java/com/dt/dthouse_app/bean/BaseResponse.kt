/*
 * Wraps each API result as a numeric code, the payload and an optional message.
 */
package com.dt.dthouse_app.bean

import javax.inject.Inject

data class BaseResponse<T> @Inject constructor(
    var code: Int = 1,
    var data: T,
    var msg: String? = "",
)
