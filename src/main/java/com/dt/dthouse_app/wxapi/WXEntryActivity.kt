/*
 * Activity that takes all its handling from FluwxWXEntryActivity; its onCreate override only calls
 * the superclass.
 */
package com.dt.dthouse_app.wxapi

import android.os.Bundle
import com.jarvan.fluwx.wxapi.FluwxWXEntryActivity

class WXEntryActivity: FluwxWXEntryActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
