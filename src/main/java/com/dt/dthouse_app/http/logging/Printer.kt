/*
 * Formats OkHttp requests and responses into single Log.i entries under one tag. JSON bodies are
 * pretty-printed and file bodies are left out. Headers appear only when the builder's level is not
 * BASIC.
 */
package com.dt.dthouse_app.http.logging

import android.util.Log
import okhttp3.Request
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

/**
 * 日志打印
 */
object Printer {
    private const val TAG = "LoggingInterceptor"

    fun printJsonRequest(builder: LoggingBuilder, request: Request) {
        val buffer = Buffer()
        // A request without a body leaves the buffer empty, so the body part logs as an empty
        // string.
        request.body?.writeTo(buffer)
        Log.i(TAG, "${request.method} ${request.url}\n${headersOf(builder, request)}${getJsonString(buffer.readUtf8())}")
    }

    fun printFileRequest(builder: LoggingBuilder, request: Request) {
        Log.i(TAG, "${request.method} ${request.url}\n${headersOf(builder, request)}")
    }

    /**
     * Returns json re-indented by three spaces when its trimmed text parses as an object or array;
     * any other text comes back untrimmed, exactly as given.
     */
    fun getJsonString(json: String): String {
        val text = json.trim()
        return try {
            when {
                text.startsWith("{") -> JSONObject(text).toString(3)
                text.startsWith("[") -> JSONArray(text).toString(3)
                else -> json
            }
        } catch (e: Exception) {
            // Malformed JSON such as "{abc" is logged raw instead of making the log call fail.
            json
        }
    }

    fun printJsonResponse(
        builder: LoggingBuilder, tookMs: Long, isSuccessful: Boolean, code: Int,
        header: String, bodyString: String, segments: List<String>
    ) {
        // Path segments are rejoined with a leading slash, so ["house", "list"] logs as
        // /house/list.
        Log.i(TAG, "/${segments.joinToString("/")} $code ${tookMs}ms success=$isSuccessful\n${if (builder.level == Level.BASIC) "" else header}$bodyString")
    }

    fun printFileResponse(
        builder: LoggingBuilder, tookMs: Long, isSuccessful: Boolean, code: Int,
        header: String, segments: List<String>
    ) {
        Log.i(TAG, "/${segments.joinToString("/")} $code ${tookMs}ms success=$isSuccessful\n${if (builder.level == Level.BASIC) "" else header}")
    }

    private fun headersOf(builder: LoggingBuilder, request: Request): String =
        if (builder.level == Level.BASIC) "" else request.headers.toString()
}
