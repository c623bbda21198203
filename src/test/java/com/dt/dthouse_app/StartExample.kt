/*
 * Drives the app end to end from the Dart side so a person can watch it; nothing here asserts. A
 * DartSide built on a launch intent for "/home" calls channel methods in a fixed order. After each
 * call, the activity the main screen started is kept in started. follow opens that intent as its
 * own screen, waits until a condition holds, and passes it to show, which prints the screen's
 * Compose texts and writes a PNG of its window. Each page method calls its channel method,
 * follows, interacts and then closes the screen, so the next call starts again from the main
 * screen.
 */
package com.dt.dthouse_app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.Marker
import com.dt.dthouse_app.page.AndroidFlutterActivity
import com.dt.dthouse_app.page.MapFinderActivity
import com.dt.dthouse_app.page.NearbyPoiActivity
import com.dt.dthouse_app.page.VideoPlayerActivity
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import com.dt.dthouse_app.viewModel.VideoPlayerViewModel
import io.flutter.plugin.common.BinaryMessenger
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: plays the Dart side (DartSide: the house-data replacement running, MainActivity
 * launched through MyApplication), calls the "dt_plugin" methods, follows each screen the channel
 * opens and prints what it shows; a PNG of each screen goes to target/start-example/.
 * Run with `mvn -B test -Dtest=StartExample`. It shows; the tests check.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartExample {
    /**
     * An empty rule launches nothing; it reads whichever Compose screen is showing, so it covers
     * every screen that follow opens.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var dart: DartSide
    /**
     * The intent that the last call made the main activity start, or null. follow reads it, so a
     * page method must call its channel method before follow.
     */
    private var started: Intent? = null

    @Test
    fun start() {
        // use closes dart when the block ends, including when a step throws, so the app is torn
        // down after a failed run too.
        val launch = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("route", "/home")
        dart = DartSide(launch)
        dart.use {
            // These calls need no arguments. They run before the consent line so that it prints
            // the state sdkInit left.
            for (method in listOf("getBrand", "getBundle", "next", "incrementCount", "sdkInit", "openSettings")) call(method)
            val app = dart.main.get().application
            println("  push consent ${JCollectionAuth.isAuth(app)}, push initialised ${JPushInterface.isInitialized(app)}; " +
                "map SDK consent ${SDKInitializer.isAgreePrivacy()}, initialised ${SDKInitializer.isInitialized()}")
            call("callDial", "phoneNum" to "02887654321")
            call("navigateAmap", "navigateUrl" to "amapuri://route/plan/?dlat=30.6595&dlon=104.0659&dname=天府广场")
            call("appMarket")
            nearbyPage()
            mapFinder()
            videoPage()
        }
    }

    /**
     * Sends method with the pairs as its argument map, then prints the method, its arguments, the
     * reply and any activity the call started, all on one line.
     */
    private fun call(method: String, vararg args: Pair<String, Any>) {
        val reply = dart.call(method, mapOf(*args))
        // A success prints its value and an error prints its code and message. Any other kind,
        // such as not implemented, prints as its lowercase name.
        val answer = when (reply.kind) {
            BinaryMessenger.Reply.Kind.SUCCESS -> "success: ${reply.value}"
            BinaryMessenger.Reply.Kind.ERROR -> "error ${reply.errorCode}: ${reply.errorMessage}"
            else -> reply.kind.toString().lowercase()
        }
        // Robolectric's nextStartedActivity takes the intent off the queue, so each call sees only
        // what it started itself. When nothing started it is null and the line gets no suffix.
        started = shadowOf(dart.main.get()).nextStartedActivity
        // An explicit intent prints its short class name. An implicit one, such as the dial or
        // market intent, prints its action, data and target package instead.
        val opens = started?.run { " -> starts ${component?.shortClassName ?: action} ${dataString ?: ""} ${`package` ?: ""}" }
        println("$method ${args.toMap()}: $answer${opens ?: ""}")
    }

    /** Opens the screen the last call started, waits until it shows [ready], prints and draws it. */
    private fun <T : Activity> follow(type: Class<T>, ready: (T) -> Boolean = { true }): ActivityController<T> {
        // started!! throws if the preceding call started nothing.
        val screen = dart.open(type, started!!)
        // Compose is idled before each check, so ready is judged on a fully composed screen.
        dart.settle { compose.waitForIdle(); ready(screen.get()) }
        show(type.simpleName, screen.get())
        return screen
    }

    private fun show(name: String, screen: Activity) {
        // Collects Text semantics depth first from the unmerged tree, so nested texts stay
        // separate and come out in tree order.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        println("  [$name] " + texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString(" | "))
        // The decor view is drawn at its laid-out size, which the w411dp-h891dp qualifier fixes.
        // NATIVE graphics mode makes the drawing produce real pixels.
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates the folder on first use. Same-named files are overwritten, so a second
        // picture of one screen needs its own name, as "NearbyPoiActivity-walk" does.
        val file = File("target/start-example/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  [$name] drawn to $file")
    }

    private fun click(text: String) {
        // Clicks the first node with that text, because a label may show more than once.
        compose.onAllNodesWithText(text).onFirst().performClick()
        dart.settle { compose.waitForIdle(); true }
    }

    private fun close(screen: ActivityController<*>) {
        // Runs the lifecycle down to destroy so the screen's teardown has happened before the next
        // channel call.
        screen.pause().stop().destroy()
        dart.settle { compose.waitForIdle(); true }
    }

    private fun nearbyPage() {
        // The coordinates go as numbers here, while mapFinder sends its coordinates as strings.
        call("nearbyPage", "lat" to 30.6610, "lng" to 104.0700, "houseName" to "锦华苑")
        val page = follow(NearbyPoiActivity::class.java)
        click("人民公园地铁站")
        show("NearbyPoiActivity-walk", page.get())
        close(page)
    }

    private fun mapFinder() {
        call("mapFinder", "token" to "t0", "cityId" to "5101", "cityName" to "成都", "cityLat" to "30.6595",
            "cityLng" to "104.0659", "userId" to "u1", "rongToken" to "r0", "userName" to "张三", "userIcon" to "")
        // The model can only be fetched once the activity exists, which first happens inside
        // follow's ready check. bubbles must not run before that.
        lateinit var model: MapFinderViewModel
        // Flattens each Marker's icon view to its texts, giving one string per map bubble.
        val bubbles = { model.mapController.value!!.overlays.filterIsInstance<Marker>().map { viewTexts(it.icon.view) } }
        // The finder counts as ready once at least one bubble is on the map.
        val finder = follow(MapFinderActivity::class.java) {
            model = ViewModelProvider(it)[MapFinderViewModel::class.java]
            bubbles().isNotEmpty()
        }
        println("  area bubbles: ${bubbles()}")
        compose.onNodeWithContentDescription("visibleShow").performClick()
        // Waits until the visible-range list has composed the house that is clicked next.
        dart.settle { compose.waitForIdle(); compose.onAllNodesWithText("茶店子花园 2室1厅 南").fetchSemanticsNodes().isNotEmpty() }
        show("MapFinderActivity-list", finder.get())
        click("茶店子花园 2室1厅 南")
        // The list item started the detail page from the finder, so its intent comes from the
        // finder's queue, not from started.
        val detail = dart.open(AndroidFlutterActivity::class.java, shadowOf(finder.get()).nextStartedActivity)
        println("  [AndroidFlutterActivity] sent to Dart: " +
            detail.get().flutterEngine!!.dartExecutor.binaryMessenger.sentToDart.map { "${it.method} ${it.arguments}" })
        // Closes in reverse order of opening: the detail page first, then the finder.
        close(detail)
        close(finder)
    }

    private fun videoPage() {
        call("videoPlayer", "videoUrl" to "https://video.example/house/2001.mp4", "coverImage" to "https://img.example/2001.jpg")
        val page = follow(VideoPlayerActivity::class.java)
        // The player is kept so its state can be printed again after the page is destroyed, which
        // shows what leaving did to it.
        val player = ViewModelProvider(page.get())[VideoPlayerViewModel::class.java].videoPlayerLiveData.value!!
        println("  player: ${player.url} ${player.playState}")
        close(page)
        println("  player after leaving: ${player.playState}")
    }

    /**
     * Joins TextView texts depth first with spaces. Other views give an empty string, so a bubble
     * can carry extra spaces.
     */
    private fun viewTexts(view: View?): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString(" ") { viewTexts(view.getChildAt(it)) }
        else -> ""
    }
}
