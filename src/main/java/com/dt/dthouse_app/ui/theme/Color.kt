/*
 * Defines the app's fixed color constants; each is a 0xAARRGGBB Long, with alpha in the top byte,
 * passed to Compose's Color, and Theme.kt builds its palettes from them.
 */
package com.dt.dthouse_app.ui.theme

import androidx.compose.ui.graphics.Color

val Purple200 = Color(0xFFBB86FC)
val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)


//以下混合色名，由于不带Alpha分量,需要根据情况自行处理%分量情况
val C_FF5400 = Color(0xFFFF5400)//按钮颜色之一，适用于白底或透明底色之上
/**
 * Alpha byte 0x1A is 26 of 255, roughly 10% opacity over the same orange as C_FF5400.
 */
val C_1AFF5400 = Color(0x1AFF5400)//用于按钮背景
val C_FF9561 = Color(0xFFFF9561)
val C_FFFFFF = Color(0xFFFFFFFF)//白底按钮对应的颜色
val C_333333 = Color(0xFF333333)//主要文本信息
val C_888888 = Color(0xFF888888)//次要文本信息
val C_F5F5F5 = Color(0xFFF5F5F5)
val C_7991A6 = Color(0xFF7991A6)//语音类按钮背景
/**
 * Alpha byte 0x66 is 102 of 255, about 40% opacity black.
 */
val C_66000000 = Color(0x66000000)//提示框背景-4%
val C_F9F9F9 = Color(0xFFF9F9F9)//页面底色
val C_CCCCCC = Color(0xFFCCCCCC)//导航栏文本颜色·非选中
val C_62BA46 = Color(0xFF62BA46)//放大镜信息获取成功颜色
val C_A3DF7C = Color(0xFFA3DF7C)
val C_FF5722 = Color(0xFFFF5722)//新版tab现价颜色
val C_FDAA97 = Color(0xFFFDAA97)
val C_BDBDBD = Color(0xFFBDBDBD)//被电话数据灰色颜色
val C_D8D7DE = Color(0xFFD8D7DE)//时间轴下方圆点的颜色
val C_EEEEEE = Color(0xFFEEEEEE)//时间轴背景的颜色
