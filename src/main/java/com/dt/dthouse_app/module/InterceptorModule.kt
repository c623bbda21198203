/*
 * Binds the header bean in the app-wide singleton component.
 */
package com.dt.dthouse_app.module

import com.dt.dthouse_app.bean.InterceptorHeaderBean
import com.dt.dthouse_app.constant.GlobalConstant
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The headers NormalBaseInterceptor adds to every request.
 */
@Module
@InstallIn(SingletonComponent::class)
object InterceptorModule {

    /**
     * This binding has no scope, so each injection gets a new bean with its own map holding only
     * the JSON Content-Type header.
     */
    @Provides
    fun provideInterceptorHeaderBean(): InterceptorHeaderBean =
        InterceptorHeaderBean(hashMapOf("Content-Type" to GlobalConstant.HTTP_MEDIA_TYPE_JSON_WITH_UTF_8))
}
