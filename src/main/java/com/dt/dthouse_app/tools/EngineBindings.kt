/*
 * Ties one Flutter engine, started at a named Dart entrypoint, to the shared DataModel. attach
 * opens the method channel, subscribes and sends the current map. Later map replacements are
 * forwarded over the channel. detach destroys the engine and unsubscribes. Because channel is
 * lateinit, attach must run before detach.
 */
package com.dt.dthouse_app.tools

import android.app.Activity
import com.dt.dthouse_app.JumpUtil
import com.dt.dthouse_app.MainActivity
import com.dt.dthouse_app.MyApplication
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel

class EngineBindings(activity: Activity, val delegate: EngineBindingsDelegate, entrypoint: String) :
    DataModelObserver {
    val engine: FlutterEngine

    lateinit var channel: MethodChannel

    init {
        val myApplication = activity.applicationContext as MyApplication
        val dartEntryPoint =
            DartExecutor.DartEntrypoint(
                FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                entrypoint
            )
        // The engine is created and run during construction, before attach, through the
        // application's engines object.
        engine = myApplication.engines.createAndRunEngine(activity, dartEntryPoint)
    }

    fun attach(active: FlutterActivity) {
        channel = JumpUtil.createMethodChannel(engine, MainActivity.CHANNEL, active)
        // The channel is assigned before subscribing, so any update delivered through onUpdateData
        // already has a channel to use.
        DataModel.instance.addObserver(this)
        channel.invokeMethod("jumpDetailed", DataModel.instance.dataMap)
    }

    fun detach() {
        engine.destroy()
        DataModel.instance.removeObserver(this)
        channel.setMethodCallHandler(null)
    }

    override fun onUpdateData(newData: Map<String, Any>) {
        channel.invokeMethod("setCount", newData)
    }
}
