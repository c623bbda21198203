// Stand-in for the Flutter engine's PlatformViewRegistry: the view factories of one engine, by
// view type.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    /** Registers factory for viewType; false (and nothing changes) if the type has one already. */
    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewType, factory) == null;
    }

    PlatformViewFactory factory(String viewType) {
        return factories.get(viewType);
    }
}
