/*
 * Checks LoggingInterceptor and NormalBaseInterceptor against a JDK HttpServer that each test
 * starts on a free local port and stops afterwards. call builds a fresh OkHttp client with at most
 * one interceptor and executes synchronously. Header tests then compare what the server received
 * in seen. Response tests parse the body that the interceptor handed back.
 */
package com.dt.dthouse_app.http.interceptor

import android.app.Application
import com.dt.dthouse_app.bean.InterceptorHeaderBean
import com.dt.dthouse_app.constant.GlobalConstant
import com.dt.dthouse_app.module.InterceptorModule
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import okhttp3.Headers.Companion.headersOf
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The rules of LoggingInterceptor and NormalBaseInterceptor against a tiny local server: /text
 * answers 502 with plain text, /png 403 with an image body, anything else 200 JSON; every request's
 * headers are kept in seen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterceptorRulesTest {
    private lateinit var server: HttpServer
    /**
     * Replaced by every request the server handles. Because call blocks until the answer arrives,
     * seen holds that call's headers once call returns.
     */
    private var seen = Headers()

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which server.address.port reads back for each
        // URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                seen = ex.requestHeaders
                val (status, type) = when (ex.requestURI.path) {
                    "/text" -> 502 to "text/plain"
                    "/png" -> 403 to "image/png"
                    else -> 200 to "application/json"
                }
                // Only 200 answers carry JSON with code 0. The error paths answer the plain bytes
                // "oops" under the content type their path chose.
                val body = (if (status == 200) """{"code":0,"msg":""}""" else "oops").toByteArray()
                ex.responseHeaders.add("Content-Type", type)
                // The exact length is sent so the client reads a fixed-length body.
                ex.sendResponseHeaders(status, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
    }

    @After
    fun tearDown() = server.stop(0)

    private fun call(path: String, interceptor: Interceptor? = null, own: Pair<String, String>? = null): Response {
        val client = OkHttpClient.Builder().apply { interceptor?.let { addInterceptor(it) } }.build()
        // own is set on the request before any interceptor sees it.
        val request = Request.Builder().url("http://127.0.0.1:${server.address.port}$path")
            .apply { own?.let { header(it.first, it.second) } }.build()
        return client.newCall(request).execute()
    }

    /**
     * Reads the body's "code" field and throws on a body that is not JSON, so a pass also proves
     * the body was rewritten.
     */
    private fun code(response: Response) = JsonParser.parseString(response.body!!.string()).asJsonObject["code"].asInt

    @Test
    fun nonJsonFailedResponseBecomesBaseResponseWithTheHttpStatus() {
        val response = call("/text", LoggingInterceptor())
        // The 502 plain-text answer reaches the caller as HTTP 200, with 502 moved into the body's
        // code.
        assertEquals(200, response.code)
        assertEquals(502, code(response))
    }

    @Test
    fun debugLoggingReplacesANonTextBodyWithBaseResponse() {
        val response = call("/png", LoggingInterceptor().apply { builder.isDebug = true })
        // With debug on, the image body is rewritten as well, and its status 403 shows both on the
        // response and in code.
        assertEquals(listOf(403, 403), listOf(response.code, code(response)))
    }

    @Test
    fun normalBaseInterceptorAddsItsBeansHeadersAndNoneForANullMap() {
        call("/echo", NormalBaseInterceptor(InterceptorModule.provideInterceptorHeaderBean()))
        assertEquals(GlobalConstant.HTTP_MEDIA_TYPE_JSON_WITH_UTF_8, seen.getFirst("Content-Type"))
        // Without an interceptor, the server sees only the client's default header names. The
        // null-map bean must add nothing to them.
        call("/echo")
        val plain = seen.keys.toSet()
        call("/echo", NormalBaseInterceptor(InterceptorHeaderBean(null)))
        assertEquals(plain, seen.keys.toSet())
    }

    @Test
    fun loggingBuilderHeadersReplaceThenReappendTheRequestsOwn() {
        val logging = LoggingInterceptor().apply { builder.headers = headersOf("X-App", "dt", "X-Req", "config") }
        // X-Req arrives twice: the builder's value first, then the request's own. X-App comes only
        // from the builder.
        call("/echo", logging, own = "X-Req" to "own")
        assertEquals("dt", seen.getFirst("X-App"))
        assertEquals(listOf("config", "own"), seen["X-Req"])
    }

    @Test
    fun withDebugOffNoRequestParametersOrBodiesAreLogged() {
        val client = OkHttpClient.Builder().addInterceptor(LoggingInterceptor().apply { builder.isDebug = false }).build()
        val body = """{"phone":"13800000000","password":"s3cret"}""".toRequestBody()
        client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/login").post(body).build()).execute()
        // ShadowLog collects android.util.Log output. Neither the request's password nor the
        // response's code field may appear in any message.
        assertTrue(ShadowLog.getLogs().none { "s3cret" in it.msg || "\"code\":0" in it.msg })
    }
}
