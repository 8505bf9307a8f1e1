package com.garnorio.ccpay.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 signing of requests and naming of uploaded files.
 */
public class TokenUtils {

    /**
     * Lowercase hex MD5 of the UTF-8 text.
     */
    public static String encode(String src) {
        MessageDigest md5 = md5();
        return hex(md5.digest(src.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The file's name on the upload server: the MD5 of its content, with its extension.
     */
    public static String getFileKey(File file) {
        MessageDigest md5 = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md5.update(buf, 0, n);
            }
        } catch (IOException e) {
            // On a read error the key is the MD5 of the bytes read before it, and no exception
            // reaches the caller.
            Logger.debug("getFileKey: " + e.getMessage());
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Example: "photo.final.jpg" keeps ".jpg". A name without a dot gets the bare hash.
        return hex(md5.digest()) + (dot >= 0 ? name.substring(dot) : "");
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only turns the checked exception into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking stops negative bytes from sign-extending, and %02x pads, so 0x0a gives "0a"
            // and a 16-byte digest always gives 32 chars.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
