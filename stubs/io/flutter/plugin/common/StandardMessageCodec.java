// Stand-in for Flutter's StandardMessageCodec (io.flutter): maps, lists, strings and numbers pass as they are.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
