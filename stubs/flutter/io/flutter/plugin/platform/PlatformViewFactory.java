// Stand-in for the Flutter engine's PlatformViewFactory: makes the PlatformView of one view type
// when the Dart side creates one (see PlatformViewsController). The codec is not used: creation
// arguments reach create() as the Dart side gave them.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
    /**
     * Flutter keeps this codec for getCreateArgsCodec(); here it is dropped.
     */
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
