/*
 * A log sink that takes a numeric level, a tag and a message, plus a replaceable DEFAULT instance.
 */
package com.dt.dthouse_app.http.logging

interface Logger {

    var DEFAULT: Logger

    fun log(level: Int, tag: String, msg: String)

}
