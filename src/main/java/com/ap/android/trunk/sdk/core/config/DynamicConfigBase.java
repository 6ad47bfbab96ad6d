package com.ap.android.trunk.sdk.core.config;

public class DynamicConfigBase extends DynamicConfig {
}
