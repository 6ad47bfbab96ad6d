package com.ap.android.trunk.sdk.core.utils;

import java.io.File;

public interface SmallFileLoadListener {

    void success(File file);

    void failed(String error);
}
