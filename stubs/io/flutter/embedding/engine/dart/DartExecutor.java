// Stand-in for Flutter's DartExecutor (io.flutter): the Dart side is the host, which reads the
// channel handlers and is told of every message the plug-in sends.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();
    private BiConsumer<String, Object> dart = (channel, message) -> { };

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, Object message) {
        dart.accept(channel, message);
    }

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public Object getMessageHandler(String channel) {
        return handlers.get(channel);
    }

    public void setDartReceiver(BiConsumer<String, Object> dart) {
        this.dart = dart;
    }
}
