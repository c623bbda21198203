/*
 * Runs through androidx.startup with the application context. BAIDU_PRIVACY_STATUS is
 * process-wide, so each run hands the SDK whatever value was last written.
 */
package com.dt.dthouse_app.start

import android.content.Context
import androidx.startup.Initializer
import com.baidu.mapapi.SDKInitializer

/**
 * Initialises the Baidu map SDK. It hands the SDK the privacy consent the channel set, and the SDK
 * initialises once consent is given.
 */
class AppManagerInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        SDKInitializer.setAgreePrivacy(context.applicationContext, BAIDU_PRIVACY_STATUS)
        SDKInitializer.initialize(context.applicationContext)
    }

    /**
     * It has no dependencies, so App Startup may run it before any other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        //百度地图隐私授权
        var BAIDU_PRIVACY_STATUS = false
    }
}
