package com.ap.android.trunk.sdk.core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Stores fetched bytes at a path and checks the stored file against them.
 */
public class ChecksumVerifier {
    public static boolean verify(String path, byte[] data) throws Exception {
        File file = new File(path);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        return MessageDigest.isEqual(md5.digest(data), md5.digest(Files.readAllBytes(file.toPath())));
    }
}
