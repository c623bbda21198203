/*
 * Hosts the Flutter UI and wires native code into the engine Flutter gives it. That means the
 * dt_plugin method channel built by JumpUtil, plus a platform view factory registered under
 * GlobalConstant.IDIOCY_BAIDU_MAP_VIEW.
 */
package com.dt.dthouse_app

import android.content.Context
import android.os.Bundle

import com.dt.dthouse_app.constant.GlobalConstant
import com.dt.dthouse_app.widget.LinkAndroidViewFactory
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity(){
    companion object {
        val CHANNEL = "dt_plugin"
    }
    var responseChannel: MethodChannel? = null
    var engine:FlutterEngine? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        engine = flutterEngine
        // Dart code must open a MethodChannel with the same CHANNEL name to reach JumpUtil's
        // handler.
        responseChannel = JumpUtil.createMethodChannel(flutterEngine,CHANNEL,this)
        flutterEngine.platformViewsController.registry.registerViewFactory(
            GlobalConstant.IDIOCY_BAIDU_MAP_VIEW, LinkAndroidViewFactory(flutterEngine.dartExecutor.binaryMessenger)
        )
    }

    /**
     * engine is only assigned in configureFlutterEngine, which the embedding calls after asking
     * this method. A new activity therefore returns null here, and Flutter creates its own engine.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        return engine
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
