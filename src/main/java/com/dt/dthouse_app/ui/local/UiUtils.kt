/*
 * Maps a point-of-interest category label to a drawable resource id for content and map views.
 * Every function matches the same nineteen labels in the same order to resources numbered 1 to 19,
 * so a label keeps its number across all families. The content icon picks between a checked and an
 * unchecked family and returns 0 for an unknown label. Both map functions instead fall back to the
 * first entry.
 */
package com.dt.dthouse_app.ui.local

import com.dt.dthouse_app.R

/**
 * Stateless object, so each lookup depends only on its arguments.
 */
object UiUtils {

    /**
     * Matching is exact on the whole string, so "atm" or a label with surrounding spaces reaches
     * the else branch and yields 0, which callers must handle. Example: ("医院", true) gives
     * ic_poi_type_s_7, and ("医院", false) gives ic_poi_type_n_7.
     */
    fun poiContentIconRes(keyType: String, isChecked: Boolean): Int {
        return if (isChecked) {
            when (keyType) {
                "地铁" -> R.mipmap.ic_poi_type_s_1
                "公交" -> R.mipmap.ic_poi_type_s_2
                "幼儿园" -> R.mipmap.ic_poi_type_s_3
                "小学" -> R.mipmap.ic_poi_type_s_4
                "中学" -> R.mipmap.ic_poi_type_s_5
                "大学" -> R.mipmap.ic_poi_type_s_6
                "医院" -> R.mipmap.ic_poi_type_s_7
                "药店" -> R.mipmap.ic_poi_type_s_8
                "商场" -> R.mipmap.ic_poi_type_s_9
                "超市" -> R.mipmap.ic_poi_type_s_10
                "市场" -> R.mipmap.ic_poi_type_s_11
                "银行" -> R.mipmap.ic_poi_type_s_12
                "ATM" -> R.mipmap.ic_poi_type_s_13
                "餐厅" -> R.mipmap.ic_poi_type_s_14
                "咖啡厅" -> R.mipmap.ic_poi_type_s_15
                "公园" -> R.mipmap.ic_poi_type_s_16
                "电影院" -> R.mipmap.ic_poi_type_s_17
                "健身房" -> R.mipmap.ic_poi_type_s_18
                "体育馆" -> R.mipmap.ic_poi_type_s_19
                else -> 0
            }

        } else {
            // The unchecked branch mirrors the checked one entry for entry. A new label has to be
            // added here, in the checked branch and in both map functions, with the same number in
            // each.
            when (keyType) {
                "地铁" -> R.mipmap.ic_poi_type_n_1
                "公交" -> R.mipmap.ic_poi_type_n_2
                "幼儿园" -> R.mipmap.ic_poi_type_n_3
                "小学" -> R.mipmap.ic_poi_type_n_4
                "中学" -> R.mipmap.ic_poi_type_n_5
                "大学" -> R.mipmap.ic_poi_type_n_6
                "医院" -> R.mipmap.ic_poi_type_n_7
                "药店" -> R.mipmap.ic_poi_type_n_8
                "商场" -> R.mipmap.ic_poi_type_n_9
                "超市" -> R.mipmap.ic_poi_type_n_10
                "市场" -> R.mipmap.ic_poi_type_n_11
                "银行" -> R.mipmap.ic_poi_type_n_12
                "ATM" -> R.mipmap.ic_poi_type_n_13
                "餐厅" -> R.mipmap.ic_poi_type_n_14
                "咖啡厅" -> R.mipmap.ic_poi_type_n_15
                "公园" -> R.mipmap.ic_poi_type_n_16
                "电影院" -> R.mipmap.ic_poi_type_n_17
                "健身房" -> R.mipmap.ic_poi_type_n_18
                "体育馆" -> R.mipmap.ic_poi_type_n_19
                else -> 0
            }
        }
    }

    /**
     * Unlike the content icon, an unknown label returns the first category's map icon rather than
     * 0. For example, "公园" gives ic_poi_type_w_16, and an unlisted label gives ic_poi_type_w_1.
     */
    fun poiMapIconRes(keywords: String): Int {
        return when (keywords) {
            "地铁" -> R.mipmap.ic_poi_type_w_1
            "公交" -> R.mipmap.ic_poi_type_w_2
            "幼儿园" -> R.mipmap.ic_poi_type_w_3
            "小学" -> R.mipmap.ic_poi_type_w_4
            "中学" -> R.mipmap.ic_poi_type_w_5
            "大学" -> R.mipmap.ic_poi_type_w_6
            "医院" -> R.mipmap.ic_poi_type_w_7
            "药店" -> R.mipmap.ic_poi_type_w_8
            "商场" -> R.mipmap.ic_poi_type_w_9
            "超市" -> R.mipmap.ic_poi_type_w_10
            "市场" -> R.mipmap.ic_poi_type_w_11
            "银行" -> R.mipmap.ic_poi_type_w_12
            "ATM" -> R.mipmap.ic_poi_type_w_13
            "餐厅" -> R.mipmap.ic_poi_type_w_14
            "咖啡厅" -> R.mipmap.ic_poi_type_w_15
            "公园" -> R.mipmap.ic_poi_type_w_16
            "电影院" -> R.mipmap.ic_poi_type_w_17
            "健身房" -> R.mipmap.ic_poi_type_w_18
            "体育馆" -> R.mipmap.ic_poi_type_w_19
            else -> R.mipmap.ic_poi_type_w_1
        }
    }

    /**
     * This is the marker counterpart of poiMapIconRes, with the same labels and the same fallback.
     * For example, "餐厅" gives ic_poi_type_m_14, and an unlisted label gives ic_poi_type_m_1.
     */
    fun poiMapMarkerRes(keywords: String): Int {
        return when (keywords) {
            "地铁" -> R.mipmap.ic_poi_type_m_1
            "公交" -> R.mipmap.ic_poi_type_m_2
            "幼儿园" -> R.mipmap.ic_poi_type_m_3
            "小学" -> R.mipmap.ic_poi_type_m_4
            "中学" -> R.mipmap.ic_poi_type_m_5
            "大学" -> R.mipmap.ic_poi_type_m_6
            "医院" -> R.mipmap.ic_poi_type_m_7
            "药店" -> R.mipmap.ic_poi_type_m_8
            "商场" -> R.mipmap.ic_poi_type_m_9
            "超市" -> R.mipmap.ic_poi_type_m_10
            "市场" -> R.mipmap.ic_poi_type_m_11
            "银行" -> R.mipmap.ic_poi_type_m_12
            "ATM" -> R.mipmap.ic_poi_type_m_13
            "餐厅" -> R.mipmap.ic_poi_type_m_14
            "咖啡厅" -> R.mipmap.ic_poi_type_m_15
            "公园" -> R.mipmap.ic_poi_type_m_16
            "电影院" -> R.mipmap.ic_poi_type_m_17
            "健身房" -> R.mipmap.ic_poi_type_m_18
            "体育馆" -> R.mipmap.ic_poi_type_m_19
            else -> R.mipmap.ic_poi_type_m_1
        }
    }
}
