package com.ap.android.trunk.sdk.core.config;

public class BaseDynamicConfig extends DynamicConfig {
}
