/*
 * Robolectric tests of the Dart-to-Android channel. Each test builds a DartSide whose launch
 * intent carries msgId and route, sends one or more channel calls, and checks the reply kind or
 * value and the intent MainActivity started. tearDown closes the DartSide, so every test gets a
 * new server and activity.
 */
package com.dt.dthouse_app

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.MapView
import com.dt.dthouse_app.constant.GlobalConstant
import com.dt.dthouse_app.page.MapFinderActivity
import com.dt.dthouse_app.start.AppManagerInitializer
import com.dt.dthouse_app.widget.IdiocyBaiduMapView
import com.dt.dthouse_app.wxapi.WXEntryActivity
import com.google.gson.Gson
import io.flutter.plugin.common.BinaryMessenger.Reply.Kind
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers

/**
 * The "dt_plugin" channel as the Dart side calls it on MainActivity, launched as a notification
 * opens the app (with extras): the calls that answer or start an outside app or the map finder, the
 * error paths, the platform view MainActivity registers and the WeChat callback activity.
 * nearbyPage, videoPlayer and incrementCount run with the pages they reach
 * (page/NearbyPoiActivityTest, VideoPlayerActivityTest, AndroidFlutterActivityTest).
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var dart: DartSide
    private val app get() = dart.main.get().application

    @Before
    fun setUp() {
        // getBundle_andGetBundle_theLaunchExtrasAsJson expects exactly these two extras back.
        val launch = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("msgId", "20240501").putExtra("route", "/message")
        dart = DartSide(launch)
    }

    @After
    fun tearDown() = dart.close()

    @Test
    fun callDial_opensDialerWithTheNumber() {
        // callDial answers success and opens the dialer with the number as a tel: URI rather than
        // placing the call.
        assertEquals(Kind.SUCCESS, dart.call("callDial", mapOf("phoneNum" to "02887654321")).kind)
        val intent = dart.startedIntent()
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:02887654321", intent.dataString)
    }

    @Test
    fun navigateAmap_opensTheLink() {
        val url = "amapuri://route/plan/?dlat=30.6595&dlon=104.0659&dname=天府广场&t=2"
        // navigateUrl is started unchanged in an ACTION_VIEW intent; the assertion compares the
        // whole string.
        assertEquals(Kind.SUCCESS, dart.call("navigateAmap", mapOf("navigateUrl" to url)).kind)
        val intent = dart.startedIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
    }

    @Test
    fun mapFinder_opensMapFinderWithCityAndUser_tabOnlyWhenGiven() {
        val args = mapOf("token" to "tk-1", "cityId" to "5101", "cityName" to "成都", "cityLat" to "30.6595",
            "cityLng" to "104.0659", "userId" to "u-7", "rongToken" to "rt-7", "userName" to "王五",
            "userIcon" to "https://img.example/u7.png", "tab" to "2")
        // mapFinder answers with a fixed confirmation string rather than null.
        assertEquals("地图找房打开", dart.call("mapFinder", args).value)
        val intent = dart.startedIntent()
        assertEquals(MapFinderActivity::class.java.name, intent.component!!.className)
        // userName, userIcon and rongToken are not checked as separate extras; every key arrives
        // together in dataJsonStr.
        for (key in listOf("token", "cityId", "cityName", "cityLat", "cityLng", "userId", "tab")) {
            assertEquals(args[key], intent.getStringExtra(key))
        }
        // Every argument is a String, so the map Gson reads back from dataJsonStr can equal args.
        assertEquals(args, Gson().fromJson(intent.getStringExtra("dataJsonStr"), Map::class.java))

        // Without tab the intent gets no tab extra at all, not an empty one.
        dart.call("mapFinder", args - "tab")
        assertFalse(dart.startedIntent().hasExtra("tab"))
    }

    @Test
    fun getBrand_andGetBundle_theLaunchExtrasAsJson() {
        assertEquals(Build.BRAND, dart.call("getBrand").value)
        // getBundle answers a JSON string of the launch intent's extras, which Gson parses back
        // into a map.
        val bundle = Gson().fromJson(dart.call("getBundle").value as String, Map::class.java)
        assertEquals(mapOf("msgId" to "20240501", "route" to "/message"), bundle)
    }

    @Test
    fun sdkInit_givesPushConsentAndInitsPush() {
        // Push consent starts false on a fresh app, so the later true shows that sdkInit granted
        // it.
        assertFalse(JCollectionAuth.isAuth(app))
        assertEquals(Kind.SUCCESS, dart.call("sdkInit").kind)
        assertTrue(JCollectionAuth.isAuth(app))
        assertTrue(JPushInterface.isInitialized(app))
    }

    @Test
    fun appMarket_opensTheStorePage_inTheBrandsOwnStore() {
        // ShadowBuild changes Build.BRAND for this test only; Robolectric resets it between tests.
        ShadowBuild.setBrand("xiaomi")
        // Called with null arguments, appMarket still succeeds, since it reads only the brand.
        assertEquals(Kind.SUCCESS, dart.call("appMarket", null).kind)
        val intent = dart.startedIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.dt.dthouse_app", intent.dataString)
        // For this brand the intent is pinned to that brand's own store package.
        assertEquals("com.xiaomi.market", intent.`package`)

        // any other brand: whichever store handles market links
        ShadowBuild.setBrand("samsung")
        dart.call("appMarket")
        // A null package leaves Android to pick any app that handles market links.
        assertNull(dart.startedIntent().`package`)
    }

    @Test
    fun next_answersNull_unknownMethodNotImplemented() {
        // next answers success with null, while an unknown method name answers NOT_IMPLEMENTED
        // rather than an error.
        val next = dart.call("next")
        assertEquals(Kind.SUCCESS, next.kind)
        assertNull(next.value)
        assertEquals(Kind.NOT_IMPLEMENTED, dart.call("openSettings").kind)
    }

    @Test
    fun everyCall_firstGivesTheMapSdkConsentAndInitialisesIt() {
        // as in a new process: no consent yet and the startup component not run
        AppManagerInitializer.BAIDU_PRIVACY_STATUS = false
        // Clearing AppInitializer's singleton and the SDK's initialized flag through reflection
        // makes the process look fresh, so the call itself has to give consent and initialise the
        // SDK.
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        SDKInitializer.setAgreePrivacy(app, false)
        ReflectionHelpers.setStaticField(SDKInitializer::class.java, "initialized", false)

        // An unknown method is used so that only the common path before method dispatch can
        // explain the result.
        dart.call("openSettings")
        assertTrue(SDKInitializer.isAgreePrivacy())
        assertTrue(SDKInitializer.isInitialized())
    }

    @Test
    fun missingOrWrongTypedArgument_answersError_andNothingStarts_noArgumentsStillAnswered() {
        // lat is a String where the test's name calls for another type, so nearbyPage fails on the
        // type, while callDial fails because phoneNum is absent.
        val wrongLat = mapOf("lat" to "30.6610", "lng" to 104.07, "houseName" to "锦华苑")
        for ((method, args) in listOf("callDial" to emptyMap<String, Any>(), "nearbyPage" to wrongLat)) {
            val reply = dart.call(method, args)
            assertEquals(Kind.ERROR, reply.kind)
            assertEquals("error", reply.errorCode)
        }
        // A null arguments map must not break a call that needs no arguments.
        assertEquals(Build.BRAND, dart.call("getBrand", null).value)
        // Neither failing call starts an activity.
        assertNull(shadowOf(dart.main.get()).nextStartedActivity)
    }

    @Test
    fun dartMakesTheBaiduMapPlatformView() {
        // Creating the view through the engine's platformViewsController by its registered type
        // name checks MainActivity's factory registration without any Dart code.
        val view = dart.main.get().flutterEngine!!.platformViewsController
            .createView(1, GlobalConstant.IDIOCY_BAIDU_MAP_VIEW, null)
        assertTrue(view is IdiocyBaiduMapView)
        assertTrue(view.view is MapView)
    }

    @Test
    fun weChatCallbackActivity_exportedAndStarts() {
        val info = app.packageManager.getActivityInfo(ComponentName(app, WXEntryActivity::class.java), 0)
        // The activity must be exported so that the WeChat app, running in another process, can
        // start this callback activity.
        assertTrue(info.exported)
        // isFinishing false shows the activity stays open after setup even when it is started with
        // no intent.
        assertFalse(Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().isFinishing)
    }
}
