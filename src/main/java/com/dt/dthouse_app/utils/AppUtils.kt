/*
 * Collects stateless helpers that turn numeric or comma-separated codes from house listing beans
 * into Chinese labels, build the subtitle strings shown in map list items, pick sale-status
 * gradient brushes, scale prices and wrap JSON text in an OkHttp request body. Each function reads
 * only its arguments and returns a new value, so call order does not matter. The code-to-label
 * mappers return an empty string for unknown codes, while rentPayPriceUnitStr falls back to "其他"
 * and houseSaleStatusBackgroundColor falls back to a flat white brush. newHouseSubTitleStr takes
 * its area part from toNewHouseAreaStr, and status codes 1–4 mean the same in houseSaleStatusStr
 * and the brush function.
 */
package com.dt.dthouse_app.utils

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.dt.dthouse_app.bean.mapFinder.MapNewHouseListBean
import com.dt.dthouse_app.bean.mapFinder.MapRentListBean
import com.dt.dthouse_app.bean.mapFinder.MapSecondHouseListBean
import com.dt.dthouse_app.ui.theme.C_62BA46
import com.dt.dthouse_app.ui.theme.C_A3DF7C
import com.dt.dthouse_app.ui.theme.C_BDBDBD
import com.dt.dthouse_app.ui.theme.C_D8D7DE
import com.dt.dthouse_app.ui.theme.C_FDAA97
import com.dt.dthouse_app.ui.theme.C_FF5722
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 各种工具类函数封装
 */
object AppUtils {
    /**
     * String to RequestBody with JSON format
     */
    fun jsonStrToRequestBody(json: String): RequestBody {
        // toMediaTypeOrNull returns null instead of throwing when the text cannot be parsed, and
        // toRequestBody accepts that null, so this call does not fail on the media type.
        val mediaType = "application/json;".toMediaTypeOrNull()
        return json.toRequestBody(mediaType)
    }

    /**
     *  不同的数字对应不同的房子朝向
     *  1东 2南 3西 4北 5东西 6 南北 7东南 8东北 9西南 10西北
     */
    fun houseDirectionForStr(direction: String?): String {
        var directionStr = ""
        // A null direction skips the lookup and returns the empty initial value.
        if (direction != null) {
            // toIntOrNull gives null for a blank or non-numeric string; that and numeric codes
            // outside 1–10 give "".
            when (direction.toIntOrNull()) {
                1 -> directionStr = "东"
                2 -> directionStr = "南"
                3 -> directionStr = "西"
                4 -> directionStr = "北"
                5 -> directionStr = "东西"
                6 -> directionStr = "南北"
                7 -> directionStr = "东南"
                8 -> directionStr = "东北"
                9 -> directionStr = "西南"
                10 -> directionStr = "西北"
            }
        }
        return directionStr
    }

    /**
     * 建筑类型(1:塔楼 2:板楼 3:板塔结合 4:独栋别墅 5:双拼别墅 6:联排别墅 7:叠排别墅 8:低层 9:多层 10:小高层 11:高层 12:  超高层 13:建筑综合体 14:类独栋别墅)
     */
    fun returnBuilderType(type: Int?): String {
        var builderStr = ""
        // A null type or any value outside 1–14 matches no branch and returns "".
        when (type) {
            1 -> builderStr = "塔楼"
            2 -> builderStr = "板楼"
            3 -> builderStr = "板塔结合"
            4 -> builderStr = "独栋别墅"
            5 -> builderStr = "双拼别墅"
            6 -> builderStr = "联排别墅"
            7 -> builderStr = "叠排别墅"
            8 -> builderStr = "低层"
            9 -> builderStr = "多层"
            10 -> builderStr = "小高层"
            11 -> builderStr = "高层"
            12 -> builderStr = "超高层"
            13 -> builderStr = "建筑综合体"
            14 -> builderStr = "类独栋别墅"
        }
        return builderStr
    }

    /**
     * 新房面积统一字符输出
     */
    fun toNewHouseAreaStr(areaBegin: Double?, areaEnd: Double?): String {
        var areaStr = ""
        if (areaBegin != null && areaEnd != null) {
            // A start value above 200 shows only the start, e.g. (250.0, 300.0) gives "250.0㎡"
            // while (80.0, 120.0) gives "80.0-120.0㎡"; Double interpolation keeps the ".0".
            areaStr =
                if (areaBegin > 200.0) "${areaBegin}㎡" else "${areaBegin}-${areaEnd}㎡"
        }
        return areaStr
    }

    /**
     * 1:住宅 2:别墅 3:商墅 4:公寓 5:写字楼 6:商铺 7:车位 8:住宅 9:住宅 10:住宅 11:别墅 12:别墅 13:  别墅 15:别墅 17:商墅 18:商墅 19:商墅 21:商墅 22:公寓 23:公寓 24:公寓 25:公寓 29:商铺 30:商铺  32:车位 33:车位 34:车位 35:住宅 36:住宅 37:住宅 38:写字楼 39:商铺
     */
    fun houseNatureTagStr(nature: String?): String {
        var tagName = ""
        if (nature != null) {
            var type = nature
            // Only the first comma-separated code is used, so "2,4" gives "别墅"; codes absent from
            // the table, such as "14" or "20", give "".
            if (type.contains(",")) type = type.split(",")[0]
            if (type.isNotEmpty()) {
                when (type) {
                    "1" -> tagName = "住宅"
                    "2" -> tagName = "别墅"
                    "3" -> tagName = "商墅"
                    "4" -> tagName = "公寓"
                    "5" -> tagName = "写字楼"
                    "6" -> tagName = "商铺"
                    "7" -> tagName = "车位"
                    "8" -> tagName = "住宅"
                    "9" -> tagName = "住宅"
                    "10" -> tagName = "住宅"
                    "11" -> tagName = "别墅"
                    "12" -> tagName = "别墅"
                    "13" -> tagName = "别墅"
                    "15" -> tagName = "别墅"
                    "17" -> tagName = "商墅"
                    "18" -> tagName = "商墅"
                    "19" -> tagName = "商墅"
                    "21" -> tagName = "商墅"
                    "22" -> tagName = "公寓"
                    "23" -> tagName = "公寓"
                    "24" -> tagName = "公寓"
                    "25" -> tagName = "公寓"
                    "29" -> tagName = "商铺"
                    "30" -> tagName = "商铺"
                    "32" -> tagName = "车位"
                    "33" -> tagName = "车位"
                    "34" -> tagName = "车位"
                    "35" -> tagName = "住宅"
                    "36" -> tagName = "住宅"
                    "37" -> tagName = "住宅"
                    "38" -> tagName = "写字楼"
                    "39" -> tagName = "商铺"
                }
            }
        }
        return tagName
    }

    /**
     * 新房列表Item副标题
     */
    fun newHouseSubTitleStr(bean: MapNewHouseListBean): String {
        val buffer = StringBuilder()
        // Example: area "A", business "B" and areas 80.0–120.0 give "A B/面积80.0-120.0㎡".
        if (bean.area != null && bean.area != null) {
            buffer.append(bean.area)
            buffer.append(' ')
        }
        if (bean.business != null && bean.business != null) {
            buffer.append(bean.business)
        }
        // The slash follows any area or business text even when no area range follows, e.g. "A
        // B/".
        if (buffer.isNotEmpty()) buffer.append('/')
        val areaStr = toNewHouseAreaStr(bean.areaBegin, bean.areaEnd)
        if (areaStr.isNotEmpty()) {
            buffer.append("面积")
            buffer.append(areaStr)
        }
        return buffer.toString()
    }

    /**
     * 顶部销售状态
     */
    fun houseSaleStatusBackgroundColor(type: Int): Brush {
        // Codes 2 and 3 share the same orange gradient; code 4 gets the grey one.
        return when (type) {
            1 -> Brush.horizontalGradient(
                listOf(C_62BA46, C_A3DF7C)
            )
            2 -> Brush.horizontalGradient(
                listOf(C_FF5722, C_FDAA97)
            )
            3 -> Brush.horizontalGradient(listOf(C_FF5722, C_FDAA97))
            4 -> Brush.horizontalGradient(listOf(C_BDBDBD, C_D8D7DE))
            else -> Brush.horizontalGradient(listOf(Color.White, Color.White))
        }
    }

    /**
     * 房子单价 元 转 万元
     * 参数单位 元
     * 结果单位 万元
     */
    fun housePriceToTenThousandYuan(price: String?): String {
        if (price != null && price.isNotEmpty()) {
            val tenThousand = 10000
            val total = price.toDouble() / tenThousand
            return String.format("%.2f", total)
        }
        return ""
    }

    /**
     * 楼盘地图标记上面显示的均价
     */
    fun newHousePriceForMapPlotMarker(salePrice: String?): String {
        var priceStr = "售价待定"
        // Only null gives "售价待定"; any other string, including an empty one, is shown with the
        // per-square-metre suffix.
        if (salePrice != null) priceStr = "${salePrice}元/㎡起"
        return priceStr
    }

    /**
     * 地图 -> 二手房列表
     */
    fun secondHouseItemSubStr(bean: MapSecondHouseListBean): String {
        var subTitle = ""
        // 1室1厅 包括几室几厅
        if (!bean.houseIntroduce.isNullOrBlank())
            subTitle += bean.houseIntroduce
        // 面积
        if (!bean.buildArea.isNullOrBlank())
            // Each later part is prefixed with " | ", so a blank houseIntroduce leaves the
            // subtitle starting with the separator.
            subTitle += " | ${bean.buildArea}㎡"
        // 低楼层等 包括几楼层
        if (!bean.floorLevel.isNullOrBlank()) {
            subTitle += " | ${bean.floorLevel}"
            // /29层
            if (bean.totalFloor != null && bean.totalFloor!!.isNotEmpty() && bean.totalFloor!!.toInt() > 0)
                // The floor total is added only after a floor level and only when it parses to a
                // positive Int, e.g. "2室1厅 | 89㎡ | 中楼层/29层".
                subTitle += "/${bean.totalFloor}层"
        }
        return subTitle
    }

    /**
     * 地图 -> 租赁房随机显示的房屋信息
     */
    fun rentHouseItemSubStr(bean: MapRentListBean): String {
        var subTitle = ""
        // 1室1厅 包括几室几厅
        if (!bean.houseIntroduce.isNullOrBlank())
            subTitle += bean.houseIntroduce
        // 面积
        if (!bean.buildArea.isNullOrBlank())
            // Uses the same format and rules as secondHouseItemSubStr, applied to the rent bean's
            // fields.
            subTitle += " | ${bean.buildArea}㎡"
        // 低楼层等 包括几楼层
        if (!bean.floorLevel.isNullOrBlank()) {
            subTitle += " | ${bean.floorLevel}"
            // /29层
            if (bean.totalFloor != null && bean.totalFloor!!.isNotEmpty() && bean.totalFloor!!.toInt() > 0)
                // As in the second-hand version, a non-empty totalFloor must be an integer string
                // for toInt.
                subTitle += "/${bean.totalFloor}层"
        }
        return subTitle
    }

    /**
     * 租房价格单位
     * 1元/月 2元/年 3元/平米/月 4元/平米/天 其余为其他
     */
    fun rentPayPriceUnitStr(type: Int?): String {
        // A null type also falls to the else branch and gives "其他".
        return when (type) {
            1 -> "元/月"
            2 -> "元/年"
            3 -> "元/平米/月"
            4 -> "元/平米/天"
            else -> "其他"
        }
    }

    /**
     * 1预售 2在售 3热售 4售馨
     */
    fun houseSaleStatusStr(type: Int): String {
        var typeStr = ""
        // Any code other than 1–4 leaves the empty string.
        when (type) {
            1 -> typeStr = "预售"
            2 -> typeStr = "在售"
            3 -> typeStr = "热售"
            4 -> typeStr = "售馨"
        }
        return typeStr
    }
}
