/*
 * Test harness. Construction starts the HouseApiServer, points the app at it through the
 * dthouse.baseUrl system property, then creates and sets up MainActivity. Tests then send method
 * calls over its engine's messenger and inspect the intents it starts. It must be closed, as
 * MainActivityTest does in @After, to stop the server and clear the property.
 */
package com.dt.dthouse_app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import houseapi.HouseApiServer
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The Dart side of the app, as the start example and the tests play it: the house-data replacement
 * running with the app pointed at it, MainActivity launched through MyApplication, and calls on the
 * "dt_plugin" channel of its engine. Screens the channel opens are started from their intents.
 * [launch] is the intent MainActivity is launched with (null: the launcher's, without extras).
 */
class DartSide(launch: Intent? = null) : AutoCloseable {
    val server: HouseApiServer = HouseApiServer().start()
    val main: ActivityController<MainActivity>

    init {
        // The property is set before MainActivity is built, so the app reads the server's address
        // while it starts.
        System.setProperty("dthouse.baseUrl", server.baseUrl)
        main = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
    }

    val messenger: BinaryMessenger get() = main.get().flutterEngine!!.dartExecutor.binaryMessenger

    fun call(method: String, arguments: Any? = emptyMap<String, Any>()): BinaryMessenger.Reply =
        messenger.invokeFromDart(MainActivity.CHANNEL, method, arguments)

    /** The intent the last call started, taken off the queue. */
    fun startedIntent(): Intent = shadowOf(main.get()).nextStartedActivity ?: throw AssertionError("nothing was started")

    /** Starts the screen an intent names, as Android would. */
    fun <T : Activity> open(type: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** Runs the main looper until the condition holds; answers arrive from other threads. */
    fun settle(condition: () -> Boolean) {
        // Up to 300 rounds of idling and 20 ms sleeps, about six seconds, before the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("the screen never settled")
    }

    /**
     * Close undoes init, so the next test starts with no running server and no leftover property.
     */
    override fun close() {
        server.stop()
        System.clearProperty("dthouse.baseUrl")
    }
}
