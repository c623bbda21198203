/*
 * Converts between dp and pixels, reads screen size from the display metrics and measures text for
 * map markers. One Paint and one Rect are reused by every measuring call, and each call sets the
 * text size before it measures.
 */
package com.dt.dthouse_app.utils

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import kotlin.math.ceil

object DisplayUtils {
    /**
     * Shared by both measuring methods, so each call overwrites the text size and bounds left by
     * the previous call.
     */
    private val paint = Paint()
    private val rect = Rect()

    /**
     * dip to pixel
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 获取屏幕高度
     *
     * @param context 设备上下文。
     * @return 屏幕高度，以dp为单位。
     */
    fun displayHeightDp(context: Context): Int {
        // Pixels are divided by density and rounded the same way, e.g. 2340px at density 3.0 gives
        // 780.
        return (context.resources.displayMetrics.heightPixels / context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 获取屏幕宽度
     */
    fun displayWidthPix(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /**
     *  获取屏幕高度
     */
    fun displayHeightPix(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * 地图上显示的 Marker 文字高度
     *
     * @param content  标记的文本。
     * @param textSize Marker的文本大小。
     * @return 以像素为单位的文本高度。
     */
    fun mapTextHeightForLabel(content: String, textSize: Float): Int {
        paint.textSize = textSize
        var width = 0
        // The label is treated as lines of three characters whose bounds heights are summed, e.g.
        // length 7 gives chunks [0,3), [3,6) and [6,7). An empty string gives 0.
        val lineCount = ceil(content.length / 3.0).toInt()
        for (i in 0 until lineCount) {
            if (((i + 1) * 3) < content.length) {
                paint.getTextBounds(content, i * 3, (i + 1) * 3, rect)
            } else {
                paint.getTextBounds(content, i * 3, content.length, rect)
            }
            width += rect.height()
        }
        return width
    }

    /**
     * 地图上显示的 Marker 文字宽度
     *
     * @param content  标记的文本。
     * @param textSize 标记的文本大小。
     * @return 以像素为单位的文本宽度。
     */
    fun mapTextWidthForLabel(content: String, textSize: Float): Int {
        var width = 0
        paint.textSize = textSize
        val lineCount = ceil(content.length / 3.0).toInt()
        // Only the first three characters are measured, because each marker line holds at most
        // three.
        if (content.length <= 3) {
            paint.getTextBounds(content, 0, content.length, rect)
        } else {
            paint.getTextBounds(content, 0, 3, rect)
        }
        width = rect.width()
        return width
    }
}
