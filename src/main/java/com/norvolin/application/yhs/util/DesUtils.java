/*
 * Encrypts text with DES in ECB mode with PKCS5 padding and returns single-line Base64.
 * ManageDataParseTest decrypts with the same KEY to check the tokens.
 */
package com.norvolin.application.yhs.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES with the app's own key; the result is Base64 text.
 */
public class DesUtils {
    /**
     * A DES key must be exactly 8 bytes; this field is package-private because the test reads it.
     */
    static final byte[] KEY = "yHs#k3y8".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
            // NO_WRAP keeps the Base64 output on one line. A null text throws before any cipher
            // work.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every cipher failure becomes unchecked, so callers handle no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
