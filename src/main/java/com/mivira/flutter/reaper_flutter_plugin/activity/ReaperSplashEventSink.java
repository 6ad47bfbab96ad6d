/*
 * Holds, in a static field, the one Flutter event sink that splash events go to; it stays null
 * until setEventSink runs.
 */
package com.mivira.flutter.reaper_flutter_plugin.activity;

import io.flutter.plugin.common.EventChannel;

public class ReaperSplashEventSink {
    private static EventChannel.EventSink mEventSink;
    public static EventChannel.EventSink getEventSink() {
        return mEventSink;
    }

    public static void setEventSink(EventChannel.EventSink eventSink) {
        mEventSink = eventSink;
    }
}
