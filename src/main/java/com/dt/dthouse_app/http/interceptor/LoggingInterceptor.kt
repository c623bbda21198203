/*
 * Intercepts every OkHttp call. It may first rebuild the request with extra headers from the
 * shared LoggingBuilder, and it prints the request and response through Printer only when isDebug
 * is set and level is not NONE. Text-like responses (json, xml, plain, html) are read in full,
 * printed, and wrapped again with the same content type. Other responses are closed and replaced
 * by a JSON BaseResponse that carries the HTTP code and the load-error message. Every path ends in
 * handleData, which returns the body as parsed JSON, or a synthetic error response when the body
 * is null or is not JSON.
 */
package com.dt.dthouse_app.http.interceptor

import android.util.Log

import com.dt.dthouse_app.bean.BaseResponse
import com.dt.dthouse_app.http.logging.Level
import com.dt.dthouse_app.http.logging.LoggingBuilder
import com.dt.dthouse_app.http.logging.Printer
import com.google.gson.Gson

import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

import org.json.JSONObject

/**
 * @Description:日志过滤器
 */
@Singleton
class LoggingInterceptor @Inject constructor() : Interceptor {
    /**
     * CODE is the JSON key handleData reads from the response body, and parsing fails if it is
     * missing.
     */
    private val CODE = "code"
    private val MSG = "msg"
    private val DATA = "data"
    private val DATA_LOAD_ERROR = "数据加载失败!"

    private val TAG = this.javaClass.simpleName

    /**
     * Shared configuration read on every call: its headers decide whether the request is
     * rewritten, and isDebug with level decide whether anything is printed.
     */
    var builder: LoggingBuilder = LoggingBuilder()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        //这里通过重新构建一个request来把config的里的headers放入到重新构建的request里面
        if (builder.headers != null && builder.headers!!.size > 0) {
            val arguments = request.headers
            val names = arguments.names().iterator()
            // This local builder shadows the field, which is why the field is reached through
            // this@LoggingInterceptor.
            val builder = request.newBuilder()
            if (this@LoggingInterceptor.builder.headers != null) {
                builder.headers(this@LoggingInterceptor.builder.headers!!)
                while (names.hasNext()) {
                    val name = names.next()
                    val value = arguments[name]
                    value?.let {
                        builder.addHeader(name, value)
                    }

                }
                request = builder.build()
            }
        }

        if (builder.isDebug && builder.level != Level.NONE) {
            val requestBody = request.body
            var contentType: MediaType? = null
            if (requestBody != null) {
                contentType = requestBody.contentType()
            }
            // A request with no body gives a null subtype, so it is printed by printFileRequest.
            if (mediaSubTypeNeeds(contentType?.subtype)) {
                Printer.printJsonRequest(builder, request)
            } else {
                Printer.printFileRequest(builder, request)
            }
            //打印log

            val t1 = System.nanoTime()
            val response = chain.proceed(request)
            val segments = request.url.encodedPathSegments
            // The timing covers only chain.proceed, before the response body is read.
            val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t1)
            val header = response.headers.toString()
            val code = response.code
            val isSuccessful = response.isSuccessful
            val responseBody = response.body
            val contentType1 = responseBody!!.contentType()
            if (mediaSubTypeNeeds(contentType1?.subtype)) {
                // string() consumes the one-shot body, so the text is wrapped into a new body
                // below before the response is passed on.
                val json = responseBody.string()

                val bodyString = Printer.getJsonString(json)
                Printer.printJsonResponse(builder, tookMs, isSuccessful, code, header, bodyString, segments)

                val bodError = json.toResponseBody(contentType1)
                return handleData(request, response.newBuilder().body(bodError).build())
            } else {
                Printer.printFileResponse(builder, tookMs, isSuccessful, code, header, segments)
                responseBody.close()
                // A non-text body is discarded, and the caller receives JSON with the HTTP code
                // and DATA_LOAD_ERROR instead.
                val baseResponse = BaseResponse<Any?>(data = null)
                baseResponse.code = response.code
                baseResponse.msg = DATA_LOAD_ERROR
                val json = Gson().toJson(baseResponse)

                val newBody = json.toResponseBody(
                        "application/json; charset=utf-8".toMediaTypeOrNull())
                return handleData(request, response.newBuilder().body(newBody).build())
            }
        } else {
            return handleData(request, chain.proceed(request))
        }
    }

    /**
     * Reads the body once, logs the request, its parameters and the response text in debug mode,
     * and rebuilds the body from that text; JSONObject throws on non-JSON text or a missing code
     * key, and the catch turns that into dataLoadingErr.
     */
    private fun handleData(request: Request, response: Response): Response {
        try {
            val responseBody = response.body
            if (responseBody != null) {
                val string = responseBody.string()
                val buffer = Buffer()
                // Copies the request body into a buffer so it can be logged as UTF-8; with no
                // body, params stays empty.
                request.body?.writeTo(buffer)
                val params = buffer.readUtf8()
                if (builder.isDebug && builder.level != Level.NONE)
                    Log.i(TAG, "请求:$request\n 参数:$params \n$string")
                val body = string.toResponseBody(responseBody.contentType())
                val jsonObject = JSONObject(body.string())
                // Both branches build the same body from the reparsed JSON, so a zero and a
                // nonzero code are passed on alike.
                if (jsonObject.getInt(CODE) == 0) {
                    val respBody = jsonObject.toString().toResponseBody(responseBody.contentType())
                    return response.newBuilder().body(respBody).build()
                } else {
                    val respBody = jsonObject.toString().toResponseBody(responseBody.contentType())
                    return response.newBuilder().body(respBody).build()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dataLoadingErr(response)
    }

    /**
     * Builds a fresh HTTP/1.1 response with status 200 for the original request, keeping the
     * original status only in the JSON code field. For example, a 500 becomes HTTP 200 with body
     * code 500.
     */
    private fun dataLoadingErr(response: Response): Response {
        val builder = Response.Builder()
        builder.code(200)
        builder.request(response.request)
        builder.protocol(Protocol.HTTP_1_1)
        builder.message(DATA_LOAD_ERROR)
        val baseResponse = BaseResponse<Any?>(data = null)
        baseResponse.code = response.code
        baseResponse.msg = DATA_LOAD_ERROR
        val json = Gson().toJson(baseResponse)

        val body = json.toResponseBody(
                "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        return builder.body(body).build()
    }


    //这个方法就是用来判断你要打印的数据的类型是否是你想要的
    private fun mediaSubTypeNeeds(mediaSubType: String?): Boolean {
        return if (mediaSubType != null && (mediaSubType.contains("json") ||
            mediaSubType.contains("xml") ||
            mediaSubType.contains("plain") ||
            mediaSubType.contains("html"))
        ) {
            true
        } else false
    }
}
