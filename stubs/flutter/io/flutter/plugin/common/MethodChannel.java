// Stand-in for the Flutter engine's MethodChannel: a named channel on a stand-in BinaryMessenger.
// setMethodCallHandler sets (or with null removes) the handler that the Dart side's calls reach;
// invokeMethod records the call on the messenger for the Dart side to read (see BinaryMessenger).
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        // The channel name is not passed on; Flutter also has an overload taking a Result for
        // Dart's answer.
        messenger.send(method, arguments);
    }

    /** Answers one method call, once. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    /** Handles the method calls that arrive on a channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
