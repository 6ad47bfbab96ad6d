// Stand-in for the Flutter engine's BinaryMessenger (io.flutter): messages travel as objects, not bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Plug-in to Dart: a message, event or reply on the named channel. */
    void send(String channel, Object message);

    /** A channel's handler: a MethodCallHandler, StreamHandler or MessageHandler, or null. */
    void setMessageHandler(String channel, Object handler);
}
