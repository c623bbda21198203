// Stand-in for the Flutter engine's MethodCall: a method name and its arguments, as the Dart side
// sent them (see BinaryMessenger).
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    /**
     * Flutter's MethodCall makes this field public and adds argument(key).
     */
    private final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }
}
