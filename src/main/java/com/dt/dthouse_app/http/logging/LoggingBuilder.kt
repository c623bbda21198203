/*
 * Mutable options read by the logging code; isDebug starts from the build type, so release builds
 * print nothing unless it is changed.
 */
package com.dt.dthouse_app.http.logging

import com.dt.dthouse_app.BuildConfig
import okhttp3.Headers

/**
 * Settings of the logging interceptor. Headers replace each request's headers when given. Printing
 * needs isDebug and a level other than NONE.
 */
class LoggingBuilder {
    var headers: Headers? = null
    var isDebug: Boolean = BuildConfig.DEBUG
    var level: Level = Level.BASIC
}
