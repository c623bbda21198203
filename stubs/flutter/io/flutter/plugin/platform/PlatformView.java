// Stand-in for the Flutter engine's PlatformView: an Android View that Dart embeds, made by a
// PlatformViewFactory; dispose() is called when the Dart side removes it.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
