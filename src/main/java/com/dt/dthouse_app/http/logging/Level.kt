/*
 * Logging levels; LoggingInterceptor prints and logs only when level is not NONE.
 */
package com.dt.dthouse_app.http.logging

/**
 * 日志等级
 */
enum class Level {
    //不显示日志
    NONE,
    BASIC,
    HEADERS,
    BODY
}
