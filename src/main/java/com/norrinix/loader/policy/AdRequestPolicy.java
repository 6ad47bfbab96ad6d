package com.norrinix.loader.policy;

import com.norrinix.loader.listener.AdListener;

/**
 * What the app asked for in one load: the format (type and name), the listener the results go
 * to, and the format's own settings.
 */
public interface AdRequestPolicy {

    long getTimeOut();

    int getType();

    String getTypeName();

    AdListener getListener();
}
