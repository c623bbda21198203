/*
 * Opens AndroidFlutterActivity the way the map finder's list does, with a house map serialised by
 * Gson into the "data" extra, over a main screen started by DartSide. The first test replaces the
 * application's engine group with one that records every engine it creates. It checks that the
 * page makes exactly one engine with entrypoint "main", sends "jumpDetailed" with the data,
 * answers on MainActivity.CHANNEL while open and stops answering after destroy. The second test
 * checks that "incrementCount" reaches the open page as "setCount" with the same data.
 */
package com.dt.dthouse_app.page

import android.content.Context
import android.content.Intent
import com.dt.dthouse_app.DartSide
import com.dt.dthouse_app.MainActivity
import com.dt.dthouse_app.MyApplication
import com.google.gson.Gson
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BinaryMessenger.Reply.Kind
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Flutter house detail page as a second-hand card of the map finder's list opens it (extra
 * "data"), with the app started by the Dart side.
 */
@RunWith(RobolectricTestRunner::class)
class AndroidFlutterActivityTest {
    private lateinit var dart: DartSide
    /**
     * jsonStr is itself JSON text, so it travels as a string value inside the map, not as a nested
     * object.
     */
    private val data = mapOf("id" to "2001", "villageId" to "v03", "routePath" to "/second_house/detailed",
        "jsonStr" to "{\"cityId\":\"5101\",\"userId\":\"u-7\"}")

    @Before
    fun setUp() {
        dart = DartSide()
    }

    @After
    fun tearDown() = dart.close()

    private fun openDetail() = dart.open(AndroidFlutterActivity::class.java,
        Intent(dart.main.get(), AndroidFlutterActivity::class.java).putExtra("data", Gson().toJson(data)))

    @Test
    fun detailPage_ownEngineFromTheApp_sendsJumpDetailed_detachesOnDestroy() {
        val app = dart.main.get().application as MyApplication
        val made = mutableListOf<FlutterEngine>()
        // The group has to be swapped before openDetail, because the page takes its engine from
        // the application's group when it opens.
        app.engines = object : FlutterEngineGroup(app) {
            override fun createAndRunEngine(context: Context, entrypoint: DartExecutor.DartEntrypoint) =
                super.createAndRunEngine(context, entrypoint).also { made += it }
        }
        val page = openDetail()
        val engine = page.get().flutterEngine!!
        assertEquals(listOf(engine), made)
        assertEquals("main", engine.dartExecutor.dartEntrypoint.entrypoint)
        val messenger = engine.dartExecutor.binaryMessenger
        assertEquals(listOf("jumpDetailed"), messenger.sentToDart.map { it.method })
        assertEquals(data, messenger.sentToDart[0].arguments)
        // While the page is alive, calls from Dart on the shared channel are handled.
        assertEquals(Kind.SUCCESS, messenger.invokeFromDart(MainActivity.CHANNEL, "next", data).kind)

        page.pause().stop().destroy()
        assertTrue(engine.isDestroyed)
        // After destroy the channel no longer answers, and a later incrementCount sends nothing
        // more, so the page's single jumpDetailed stays its only message.
        assertEquals(Kind.NOT_IMPLEMENTED, messenger.invokeFromDart(MainActivity.CHANNEL, "next", data).kind)
        dart.call("incrementCount")
        assertEquals(1, messenger.sentToDart.size)
    }

    @Test
    fun incrementCount_republishesTheDataToTheOpenDetailPage() {
        val messenger = openDetail().get().flutterEngine!!.dartExecutor.binaryMessenger
        val reply = dart.call("incrementCount")
        assertEquals(Kind.SUCCESS, reply.kind)
        // The call itself succeeds with no value, and the data reaches the page as a separate
        // setCount message.
        assertNull(reply.value)
        val sent = messenger.sentToDart.last()
        assertEquals("setCount", sent.method)
        assertEquals(data, sent.arguments)
    }
}
