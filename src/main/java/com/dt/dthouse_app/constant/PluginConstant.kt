package com.dt.dthouse_app.constant

/**
 * Values differ from the constant names, e.g. PLUGIN_NAVIGATE is "navigateAmap", so search by the
 * string value when tracing uses.
 */
object PluginConstant {

    //getAppMarket
    const val PLUGIN_APP_MARKET = "appMarket"

    //get brand
    const val PLUGIN_GET_BRAND = "getBrand"

    //call dial
    const val PLUGIN_CALL_DIAL = "callDial"

    //sdk init
    const val PLUGIN_SDK_INIT = "sdkInit"

    //地图找房
    const val PLUGIN_MAP_FINDER = "mapFinder"

    //video player
    const val PLUGIN_VIDEO_PLAYER = "videoPlayer"

    //navigate amap
    const val PLUGIN_NAVIGATE = "navigateAmap"

    //nearby page
    const val PLUGIN_NEARBY = "nearbyPage"


}
