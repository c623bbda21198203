/*
 * Provides one Dagger singleton Retrofit under the NormalRetrofit qualifier. Its OkHttp client
 * runs the base interceptor before the logging interceptor, uses SSLParams' socket factory and
 * trust manager, and applies the timeouts below; responses are parsed with Gson.
 */
package com.dt.dthouse_app.repository

import com.dt.dthouse_app.http.interceptor.LoggingInterceptor
import com.dt.dthouse_app.http.interceptor.NormalBaseInterceptor
import com.dt.dthouse_app.http.ssl.SSLParams
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object BaseRepository {

    /**
     * Hold the last built client and Retrofit; the provider returns the stored instance.
     */
    private var retrofit: Retrofit? = null
    private var client: OkHttpClient? = null

    private const val REQUEST_TAG = "Request"
    private const val RESPONSE_TAG = "Response"
    private const val PRINTER_HEAD = "log-header"
    private const val PRINTER_VALUE = "request_header_value"
    /**
     * Timeouts are in seconds and are applied to the client below.
     */
    private const val READ_TIME_OUT = 60L
    private const val CONNECT_TIME_OUT = 30L
    private const val WRITE_TIME_OUT = 60L


    @Provides
    @Singleton
    @NormalRetrofit
    fun initBaseRepository(
        baseInterceptor: NormalBaseInterceptor,
        loggingInterceptor: LoggingInterceptor
    ): Retrofit {

        // Runs before the builder, which reads SSLParams.sSLSocketFactory and trustManager with
        // !!, so if either is still null the build throws.
        SSLParams.getSslSocketFactory()

        client = OkHttpClient.Builder()
            .addInterceptor(baseInterceptor)
            .addInterceptor(loggingInterceptor)
            .sslSocketFactory(SSLParams.sSLSocketFactory!!, SSLParams.trustManager!!)
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(3, 3, TimeUnit.SECONDS))
            .build()

        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("dthouse.baseUrl") ?: "https://api.example/")
            .client(client!!)
            .addConverterFactory(GsonConverterFactory.create())
            .build()


        return retrofit!!
    }


}
