/*
 * Holds app-wide constants: a server base address for each environment, the success code that
 * responses are checked against, route strings for detail pages in the Flutter project, a map view
 * identifier, media-type strings, device brand names, map zoom levels and the page size used for
 * requests.
 */
package com.dt.dthouse_app.constant

object GlobalConstant {
    //线上环境准生产地址
    const val TEST_URL = "https://test.househub.example/"

    //线上环境正式地址
    const val BASE_URL = "https://api.househub.example/"

    //开发环境
    const val DEV_URL = "http://192.168.0.105:30000/"

    //接口统一返回code成功值
    const val RESPONSE_SUCCESS_CODE = 0

    //flutter项目中二手房详情页面路由
    const val USED_HOUSE_DETAILED_FLUTTER_ROUTE = "/second_house/detailed"

    //flutter项目中租房详情页面路由
    const val RENT_HOUSE_DETAILED_FLUTTER_ROUTE = "/rent_house/detailed"

    //flutter项目中新房详情页面路由
    const val NEW_HOUSE_DETAILED_FLUTTER_ROUTE = "/new_house/detailed"

    //百度地图视图
    const val IDIOCY_BAIDU_MAP_VIEW = "idiocy_baidu_map_view"

    const val MEDIA_TYPE_HTML = "html"
    const val MEDIA_TYPE_PLAIN = "plain"
    const val MEDIA_TYPE_XML = "xml"
    const val MEDIA_TYPE_JSON = "json"
    /**
     * The two JSON media types differ. This one names the UTF-8 charset, and the next ends with a
     * semicolon and carries no charset.
     */
    const val HTTP_MEDIA_TYPE_JSON_WITH_UTF_8 = "application/json; charset=utf-8"
    const val HTTP_MEDIA_TYPE_JSON = "application/json;"
    const val HONOR = "HONOR"
    const val HUAWEI = "Huawei"
    const val XIAOMI = "xiaomi"
    const val OPPO = "oppo"
    const val VIVO = "vivo"
    const val NOVA = "nova"

    /**
     * The zoom values rise from region at 12 to district at 15 to plot at 17, so each level goes
     * one step further in.
     */
    const val MAP_ZOOM_REGION=12.0f
    const val MAP_ZOOM_DISTRICT=15.0f
    const val MAP_ZOOM_PLOT=17.0f
    const val REQUEST_PAGE_SIZE= 20

}
