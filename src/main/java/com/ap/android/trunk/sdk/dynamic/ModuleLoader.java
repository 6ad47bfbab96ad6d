package com.ap.android.trunk.sdk.dynamic;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.dynamic.DynamicConfig;
import com.ap.android.trunk.sdk.core.utils.RequestClient;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dalvik.system.BaseDexClassLoader;

/**
 * Downloads a module from its config's address, checks its md5, adds it to the app's class loader, where
 * the SDK class checks look, and reports to its listeners.
 */
public class ModuleLoader {
    volatile State state = State.LOADING;
    private final DynamicConfig config;
    private final List<IModuleLoaderListener> listeners = new CopyOnWriteArrayList<>();

    public ModuleLoader(DynamicConfig config) {
        this.config = config;
    }

    public void addListener(IModuleLoaderListener listener) {
        listeners.add(listener);
    }

    public void load() {
        new Thread(() -> {
            String error = null;
            try {
                byte[] module = RequestClient.get(config.getUrl());
                String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(module)));
                if (!md5.equalsIgnoreCase(config.getMd5())) {
                    throw new SecurityException("md5 " + md5 + " != " + config.getMd5());
                }
                File dir = APCore.getContext().getCodeCacheDir();
                File file = new File(dir, config.getName() + "_" + config.getVersion() + ".jar");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(module);
                }
                file.setReadOnly();
                ((BaseDexClassLoader) ModuleLoader.class.getClassLoader()).addDexPath(file.getPath());
            } catch (Exception e) {
                error = e.toString();
            }
            state = State.FINISHED;
            for (IModuleLoaderListener listener : listeners) {
                if (error == null) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(error);
                }
            }
        }).start();
    }
}
