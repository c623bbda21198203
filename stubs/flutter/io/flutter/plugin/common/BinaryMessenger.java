// Stand-in for the Flutter engine's BinaryMessenger: one per engine, it carries method-channel
// calls between the platform side (MethodChannel) and the Dart side, which in this build is the
// start example or a test. Values pass as they are (no encoding); calls run on the caller's thread.
//
// Dart-side API:
//   Reply invokeFromDart(String channel, String method, Object arguments)
//       What Dart's MethodChannel(channel).invokeMethod(method, arguments) does: hands a MethodCall
//       to the handler set on that channel and returns the Reply, which is the Result the handler
//       was given. Reply.getKind() is NONE while the handler has not answered (it may answer
//       later, e.g. after the main looper runs, or never), else SUCCESS (getValue()), ERROR
//       (getErrorCode(), getErrorMessage()) or NOT_IMPLEMENTED. With no
//       handler on the channel the reply is NOT_IMPLEMENTED, which Dart sees as the same
//       MissingPluginException. A RuntimeException thrown by the handler before it answers
//       becomes an ERROR with code "error" and the exception's message. A handler may answer once.
//   List<Sent> getSentToDart()
//       Every call the platform side made with MethodChannel.invokeMethod on this messenger, in
//       order: Sent.method, Sent.arguments.
package io.flutter.plugin.common;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Flutter's BinaryMessenger is an interface that carries ByteBuffers by channel; here it is a
 * class with the handler table and the outgoing log built in.
 */
public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    private final List<Sent> sentToDart = new CopyOnWriteArrayList<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    void send(String method, Object arguments) {
        sentToDart.add(new Sent(method, arguments));
    }

    public Reply invokeFromDart(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            if (reply.getKind() != Reply.Kind.NONE) {
                throw e;
            }
            // Flutter also sends the exception's stack trace with this error; here none is kept.
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    public List<Sent> getSentToDart() {
        return sentToDart;
    }

    /** What the Dart side receives for one call: the handler answers into it. */
    public static final class Reply implements MethodChannel.Result {
        public enum Kind { NONE, SUCCESS, ERROR, NOT_IMPLEMENTED }

        private volatile Kind kind = Kind.NONE;
        private volatile Object value;
        private volatile String errorCode;
        private volatile String errorMessage;

        private synchronized void answer(Kind answered, Object result, String code, String message) {
            if (kind != Kind.NONE) {
                throw new IllegalStateException("Reply already submitted");
            }
            value = result;
            errorCode = code;
            errorMessage = message;
            kind = answered;
        }

        @Override
        public void success(Object result) {
            answer(Kind.SUCCESS, result, null, null);
        }

        @Override
        public void error(String code, String message, Object details) {
            // details is dropped, so the Dart side cannot read it; Flutter passes it on as
            // PlatformException.details.
            answer(Kind.ERROR, null, code, message);
        }

        @Override
        public void notImplemented() {
            answer(Kind.NOT_IMPLEMENTED, null, null, null);
        }

        public Kind getKind() {
            return kind;
        }

        public Object getValue() {
            return value;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /** One call the platform side sent to Dart. */
    public static final class Sent {
        public final String method;
        public final Object arguments;

        Sent(String method, Object arguments) {
            this.method = method;
            this.arguments = arguments;
        }
    }
}
