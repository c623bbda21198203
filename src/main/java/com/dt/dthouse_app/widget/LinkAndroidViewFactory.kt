/*
 * Supplies Flutter with a native platform view, and each create call builds a new
 * IdiocyBaiduMapView.
 */
package com.dt.dthouse_app.widget

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class LinkAndroidViewFactory(val message: BinaryMessenger) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    /**
     * Only the context is passed on, so viewId and the codec-decoded args never reach the view.
     */
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        /** 传递上下文 */
        return IdiocyBaiduMapView(context);
    }
}
