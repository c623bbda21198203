// Stand-in for the Flutter engine's PlatformViewsController: holds the engine's
// PlatformViewRegistry and the platform views the Dart side made. Nothing is composited.
//
// Dart-side API (what a Dart PlatformView widget causes):
//   PlatformView createView(int viewId, String viewType, Object args)
//       Calls create(context, viewId, args) on the factory registered for viewType, with the
//       context the engine was made with, keeps the view under viewId and returns it;
//       IllegalArgumentException if no factory has that type.
//   void disposeView(int viewId)
//       Calls dispose() on that view and forgets it.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
    private final Context context;
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final Map<Integer, PlatformView> views = new HashMap<>();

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
        PlatformView view = factory.create(context, viewId, args);
        views.put(viewId, view);
        return view;
    }

    public void disposeView(int viewId) {
        PlatformView view = views.remove(viewId);
        if (view != null) {
            view.dispose();
        }
    }
}
