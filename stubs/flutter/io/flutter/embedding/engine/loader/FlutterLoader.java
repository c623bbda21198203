// Stand-in for the Flutter embedding's FlutterLoader: only names the folder of the app's Dart
// bundle; nothing is loaded.
package io.flutter.embedding.engine.loader;

public final class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
