/*
 * Hilt-enabled application. On start it creates a FlutterEngineGroup and keeps JPush data
 * collection unauthorized until Dart calls sdkInit.
 */
package com.dt.dthouse_app

import android.app.Application

import cn.jiguang.api.utils.JCollectionAuth

import dagger.hilt.android.HiltAndroidApp

import io.flutter.embedding.engine.FlutterEngineGroup

@HiltAndroidApp(Application::class)
class MyApplication : Hilt_MyApplication(){
    lateinit var engines: FlutterEngineGroup

    override fun onCreate() {
        super.onCreate()
        engines = FlutterEngineGroup(this)
        //极光SDK隐私授权默认关闭
        JCollectionAuth.setAuth(this, false)
    }
}
