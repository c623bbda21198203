// Stand-in for the Flutter engine's DartExecutor: no Dart runs. It keeps the entry point the
// engine was started with (readable by the Dart side of a test) and the engine's BinaryMessenger,
// through which the Dart side calls method-channel handlers (see BinaryMessenger).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {
    private final DartEntrypoint entrypoint;
    private final BinaryMessenger messenger = new BinaryMessenger();

    public DartExecutor(DartEntrypoint entrypoint) {
        this.entrypoint = entrypoint;
    }

    public BinaryMessenger getBinaryMessenger() {
        return messenger;
    }

    /** The Dart entry point this engine runs. */
    public DartEntrypoint getDartEntrypoint() {
        return entrypoint;
    }

    /** Which Dart function of which bundle an engine runs. */
    public static class DartEntrypoint {
        public final String entrypoint;

        public DartEntrypoint(String bundlePath, String entrypoint) {
            // bundlePath is dropped; Flutter's DartEntrypoint keeps it in pathToBundle and the
            // function name in dartEntrypointFunctionName.
            this.entrypoint = entrypoint;
        }
    }
}
