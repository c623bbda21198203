/*
 * Hosts a Flutter page whose engine and Dart wiring belong to EngineBindings; this activity only
 * feeds it the launch data, attaches it after creation and detaches it after destruction.
 */
package com.dt.dthouse_app.page

import android.content.Context
import android.os.Bundle
import com.dt.dthouse_app.tools.DataModel
import com.dt.dthouse_app.tools.EngineBindings
import com.dt.dthouse_app.tools.EngineBindingsDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/**
 * The house detail page, a Flutter page on its own engine from MyApplication.engines. The "data"
 * extra (id, villageId, routePath, jsonStr) becomes DataModel's data, which EngineBindings sends to
 * Dart as "jumpDetailed" when it attaches.
 */
class AndroidFlutterActivity : FlutterActivity(), EngineBindingsDelegate {
    private val engineBindings: EngineBindings by lazy {
        EngineBindings(activity = this, delegate = this, entrypoint = "main")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra must be in DataModel before super.onCreate, because FlutterActivity asks
        // provideFlutterEngine for its engine there, and that first read builds the lazy
        // EngineBindings.
        intent.getStringExtra("data")?.let {
            // Gson turns JSON numbers in the extra into Double values inside this Map<String,
            // Any>.
            DataModel.instance.dataMap = Gson().fromJson(it, object : TypeToken<Map<String, Any>>() {}.type)
        }
        super.onCreate(savedInstanceState)
        engineBindings.attach(this)
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return engineBindings.engine
    }

    override fun onDestroy() {
        super.onDestroy()
        engineBindings.detach()
    }

    /** Nothing on the Dart side asks for a next page yet. */
    override fun onNext() {
    }
}
