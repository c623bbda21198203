// Stand-in for the Flutter engine's PlatformViewsController: holds the engine's
// PlatformViewRegistry and makes the platform views the Dart side asks for. Nothing is composited.
//
// Dart-side API (what a Dart PlatformView widget causes):
//   PlatformView createView(int viewId, String viewType, Object args)
//       Calls create(context, viewId, args) on the factory registered for viewType, with the
//       context the engine was made with, and returns the view; IllegalArgumentException if no
//       factory has that type.
package io.flutter.plugin.platform;

import android.content.Context;

public class PlatformViewsController {
    private final Context context;
    private final PlatformViewRegistry registry = new PlatformViewRegistry();

    public PlatformViewsController(Context context) {
        this.context = context;
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    public PlatformView createView(int viewId, String viewType, Object args) {
        PlatformViewFactory factory = registry.factory(viewType);
        if (factory == null) {
            throw new IllegalArgumentException("No factory for view type " + viewType);
        }
        return factory.create(context, viewId, args);
    }
}
