// Stand-in for the Flutter engine's StandardMessageCodec: only its shared instance, for
// PlatformViewFactory's constructor; the stand-in engine encodes nothing (see MessageCodec).
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
