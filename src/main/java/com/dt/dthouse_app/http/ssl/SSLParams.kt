/*
 * Holds the TLS socket factory and trust manager as shared mutable state; both stay null until
 * getSslSocketFactory runs, and every call replaces them with new instances.
 */
package com.dt.dthouse_app.http.ssl

import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The socket factory and trust manager OkHttp is built with: the platform's default trust store.
 * getSslSocketFactory() fills both before they are read.
 */
object SSLParams {
    var sSLSocketFactory: SSLSocketFactory? = null
    var trustManager: X509TrustManager? = null

    fun getSslSocketFactory() {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the platform's default certificate store.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory returns no X509TrustManager.
        val manager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(manager), null)
        trustManager = manager
        sSLSocketFactory = context.socketFactory
    }
}
