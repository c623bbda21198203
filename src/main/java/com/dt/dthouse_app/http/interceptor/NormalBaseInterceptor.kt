/*
 * OkHttp interceptor that rebuilds each request with the injected headers and passes everything
 * else through as it is.
 */
package com.dt.dthouse_app.http.interceptor

import com.dt.dthouse_app.bean.InterceptorHeaderBean
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds every header of the bean's map to each request; a null map adds none.
 */
class NormalBaseInterceptor @Inject constructor(private val headerBean: InterceptorHeaderBean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // addHeader appends, so a header the request already carries keeps its value and gains a
        // second one.
        headerBean.headerMap?.forEach { (name, value) -> builder.addHeader(name, value) }
        return chain.proceed(builder.build())
    }
}
