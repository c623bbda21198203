/*
 * Holds name-to-value header pairs for an interceptor; the map itself may be null.
 */
package com.dt.dthouse_app.bean

import java.util.HashMap

data class InterceptorHeaderBean(
    var headerMap: HashMap<String, String>?
)
