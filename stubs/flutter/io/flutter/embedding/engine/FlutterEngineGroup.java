// Stand-in for the Flutter embedding's FlutterEngineGroup: each call makes a new stand-in
// FlutterEngine running the given entry point.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineGroup {
    public FlutterEngineGroup(Context context) {
    }

    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint dartEntrypoint) {
        // Unlike Flutter, no engine is spawned from another.
        return new FlutterEngine(context, dartEntrypoint);
    }
}
