// Stand-in for the Flutter engine: no Dart VM and no rendering. It holds a DartExecutor (whose
// BinaryMessenger carries the method-channel calls between the platform side and the Dart side of
// a test) and a PlatformViewsController (registered view factories; the Dart side creates views
// through it). destroy() only marks the engine destroyed (isDestroyed()).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final DartExecutor dartExecutor;
    private final PlatformViewsController platformViewsController;
    private boolean destroyed;

    /** An engine running the bundle's "main". */
    public FlutterEngine(Context context) {
        // Flutter's FlutterEngine(Context) runs no Dart until executeDartEntrypoint is called;
        // here a "main" entry point is set at once.
        this(context, new DartExecutor.DartEntrypoint(
                FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main"));
    }

    FlutterEngine(Context context, DartExecutor.DartEntrypoint entrypoint) {
        dartExecutor = new DartExecutor(entrypoint);
        platformViewsController = new PlatformViewsController(context);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
