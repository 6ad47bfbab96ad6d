// Stand-in for Flutter's MessageCodec (io.flutter): a type only, messages are not encoded.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
