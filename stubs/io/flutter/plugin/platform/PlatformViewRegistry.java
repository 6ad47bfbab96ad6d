// Stand-in for Flutter's PlatformViewRegistry (io.flutter).
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
