/*
 * Bridges Dart calls on a Flutter method channel to native Android actions. createMethodChannel
 * installs one handler that switches on the method name and reads typed values from the argument
 * map. Each branch either starts an Intent (dialer, map link, native pages or app store) or
 * returns data, such as the device brand or the launching Intent's extras. Before any method is
 * dispatched, every call sets the Baidu privacy flag and asks androidx.startup to initialize
 * AppManagerInitializer, so that component is ready whichever method Dart calls first.
 * jumpToAndroidBrandMarket serves the appMarket method and can also be called directly.
 */
package com.dt.dthouse_app

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.startup.AppInitializer

import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface

import com.dt.dthouse_app.bean.NativeParamsBean
import com.dt.dthouse_app.page.MapFinderActivity
import com.dt.dthouse_app.page.NearbyPoiActivity
import com.dt.dthouse_app.page.VideoPlayerActivity
import com.dt.dthouse_app.start.AppManagerInitializer
import com.dt.dthouse_app.tools.DataModel
import com.google.gson.Gson

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

class JumpUtil {
    companion object{
        /**
         * 跳转各大渠道应用市场
         * 华为 Huawei
         * 小米 xiaomi
         * 华为 nova
         * OPPO oppo
         * VIVO vivo
         * 荣耀 HONOR
         */
        fun jumpToAndroidBrandMarket(activity: FlutterActivity) {
            val uri = Uri.parse("market://details?id=" + "com.dt.dthouse_app")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val brand = Build.BRAND//手机厂商
            if (brand != null) {
                when (brand) {
                    "Huawei" -> {
                        intent.setPackage("com.huawei.appmarket")//需要跳转的应用商店
                    }
                    "xiaomi" -> {
                        intent.setPackage("com.xiaomi.market")
                    }
                    "nova" -> {
                        intent.setPackage("com.huawei.appmarket");
                    }
                    "oppo" -> {
                        intent.setPackage("com.oppo.market")
                    }
                    "vivo" -> {
                        intent.setPackage("com.bbk.appstore")
                    }
                    "HONOR" -> {
                        intent.setPackage("com.huawei.appmarket")
                    }
                }
            }
            // NEW_TASK opens the store in its own task. startActivity throws
            // ActivityNotFoundException if no installed app handles the URI, or if the pinned
            // store package is not installed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        /**
         * Returns a channel bound to the engine's binary messenger under name. The handler keeps
         * active for every call and starts all Intents from it. Every branch that completes
         * replies exactly once, with success or notImplemented.
         */
        fun createMethodChannel(engine: FlutterEngine, name:String, active: FlutterActivity):MethodChannel{
            val channel = MethodChannel(engine.dartExecutor.binaryMessenger, name)
            channel.setMethodCallHandler { call, result ->
                AppManagerInitializer.BAIDU_PRIVACY_STATUS = true
                // Runs on every incoming call, before the method switch. The privacy flag is set
                // first so that the initializer sees it. androidx.startup initializes a component
                // once and returns the stored instance on later calls.
                AppInitializer.getInstance(active).initializeComponent(
                    AppManagerInitializer::class.java
                )
                //参数
                (call.arguments<Map<String, Any>>() ?: emptyMap()).let { args ->

                    when (call.method) {
                        "next" -> {
                            result.success(null)
                        }
                        "callDial" -> { //拨打电话
                            // ACTION_DIAL only fills in the number in the dialer and places no
                            // call.
                            val phoneNum: String = args["phoneNum"] as String
                            val intent = Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:$phoneNum")
                            )
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            active.startActivity(intent)
                            result.success(null)
                        }
                        "navigateAmap" -> { //打开导航链接
                            // navigateUrl is opened as given with ACTION_VIEW. Whichever installed
                            // app claims that URI's scheme handles it, and if none does,
                            // startActivity throws.
                            val navigateUrl: String = args["navigateUrl"] as String
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW;
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse(navigateUrl));
                            active.startActivity(intent)
                            result.success(null)
                        }
                        "nearbyPage" -> { //周边页面跳转
                            // lat and lng must arrive as Dart doubles. An int value such as 30
                            // arrives as an Integer and fails the Double cast. houseName is
                            // forwarded under the extra key "name".
                            var lat: Double = args["lat"] as Double
                            var lng: Double = args["lng"] as Double
                            var houseName: String = args["houseName"] as String
                            val intent = Intent(
                                active,
                                NearbyPoiActivity::class.java
                            )
                            intent.putExtra("lat", lat)
                            intent.putExtra("lng", lng)
                            intent.putExtra("name", houseName)
                            active.startActivity(intent)
                            result.success("原生跳转成功")
                        }
                        "mapFinder" -> {//跳转地图找房
                            // All nine strings are required. cityLat and cityLng are strings here,
                            // unlike the doubles that nearbyPage expects.
                            var token: String = args["token"] as String
                            var cityId: String = args["cityId"] as String
                            var cityName: String = args["cityName"] as String
                            var cityLat: String = args["cityLat"] as String
                            var cityLng: String = args["cityLng"] as String
                            var userId: String = args["userId"] as String
                            var rongToken: String = args["rongToken"] as String
                            var userName: String = args["userName"] as String
                            var userIcon: String = args["userIcon"] as String
                            var bean = NativeParamsBean()
                            bean.token = token
                            bean.cityId = cityId
                            bean.cityName = cityName
                            bean.cityLat = cityLat
                            bean.cityLng = cityLng
                            bean.userId = userId
                            bean.rongToken = rongToken
                            bean.userName = userName
                            bean.userIcon = userIcon
                            // tab is optional. When present it is copied both into the bean and
                            // into a separate extra.
                            if (args["tab"] != null) bean.tab = args["tab"] as String
                            val intent = Intent(
                                active,
                                MapFinderActivity::class.java
                            )
                            // Some values are sent twice, as single extras and inside the JSON.
                            // rongToken, userName and userIcon travel only inside dataJsonStr.
                            intent.putExtra("cityId", cityId)
                            intent.putExtra("cityName", cityName)
                            intent.putExtra("cityLat", cityLat)
                            intent.putExtra("cityLng", cityLng)
                            intent.putExtra("userId", userId)
                            intent.putExtra("token", token)
                            if (args["tab"] != null)
                                intent.putExtra("tab", args["tab"] as String)
                            intent.putExtra("dataJsonStr", Gson().toJson(bean))
                            active.startActivity(intent)
                            result.success("地图找房打开")
                        }
                        "videoPlayer" -> {//打开视频播放页面
                            val videoUrl:String = args["videoUrl"] as String
                            val coverImage:String = args["coverImage"] as String
                            val intent = Intent(
                                active,
                                VideoPlayerActivity::class.java
                            )
                            intent.putExtra("videoUrl",videoUrl)
                            intent.putExtra("coverImage",coverImage)
                            active.startActivity(intent)
                            result.success("打开视频播放页面成功")
                        }
                        "getBrand" -> {
                            // A null brand is sent as an empty string, so Dart always receives a
                            // String.
                            if (Build.BRAND == null) {
                                result.success("")
                            } else {
                                result.success(Build.BRAND)
                            }
                        }
                        "getBundle" -> { //传递bundle给flutter
                            val data = HashMap<String, String>()
                            // The extras of the Intent that launched this activity are flattened
                            // into a String map. getString with a default yields "" for any key
                            // whose value is null or not a String. No extras at all gives "{}".
                            var extras: Bundle? = active.getIntent().getExtras();
                            if (extras != null) {
                                for (key in extras.keySet()) {
                                    data[key] = extras.getString(key, "")
                                }
                            }
                            result.success(Gson().toJson(data))
                        }

                        "sdkInit" -> {//初始化极光SDK
                            // Push data collection is authorized before init. MyApplication turns
                            // it off at startup, so it stays off until Dart calls sdkInit.
                            JCollectionAuth.setAuth(active, true)
                            JPushInterface.init(active)
                            result.success(null)
                        }
                        "incrementCount" -> {
                            DataModel.instance.dataMap = DataModel.instance.dataMap
                            result.success(null)
                        }
                        "appMarket" -> {
                            jumpToAndroidBrandMarket(active)
                            result.success(null)
                        }
                        else -> {
                            // Unknown method names get notImplemented, which Dart sees as a
                            // MissingPluginException.
                            result.notImplemented()

                        }

                    }

                }
            }
            return channel
        }
    }
}
