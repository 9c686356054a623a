// Stand-in for the Flutter engine: carries channel messages in-process between the app's call
// handlers and the Dart side, which a caller plays through setDartHandler and invokeMethod.
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.function.Function;

import bridge.ResultReply;
import channel.CallHandler;
import channel.Messenger;
import channel.MethodInvocation;

public class FlutterEngine implements Messenger {
    private final HashMap<String, CallHandler> callHandlers = new HashMap<>();
    private final HashMap<String, Function<Object, Object>> dartHandlers = new HashMap<>();

    public FlutterEngine getDartExecutor() {
        // Returns the engine itself, whereas Flutter returns a separate DartExecutor.
        return this;
    }

    @Override
    public void send(String channel, Object message, Reply reply) {
        Function<Object, Object> handler = dartHandlers.get(channel);
        // Replies before send returns, unlike Flutter, which replies later from Dart.
        reply.send(handler == null ? null : handler.apply(message));
    }

    @Override
    public void setCallHandler(String channel, CallHandler handler) {
        callHandlers.put(channel, handler);
    }

    public void setDartHandler(String channel, Function<Object, Object> handler) {
        dartHandlers.put(channel, handler);
    }

    public void invokeMethod(String channel, String method, Object arguments, Reply reply) {
        CallHandler handler = callHandlers.get(channel);
        if (handler == null) {
            reply.send(null);
        } else {
            handler.onMethodCall(new MethodInvocation(method, arguments), new ResultReply(reply));
        }
    }
}
