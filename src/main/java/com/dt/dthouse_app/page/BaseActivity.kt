package com.dt.dthouse_app.page

import androidx.activity.ComponentActivity

/**
 * 原生页面的基类（视频播放页继承）。
 */
open class BaseActivity : ComponentActivity()
