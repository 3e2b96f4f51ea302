/*
 * Computes the SHA-1 digest of a string as a 40-character lowercase hex string, two hex digits for
 * each of the 20 digest bytes.
 */
package com.gb.atnfas.passcode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    // SHA-1 of the UTF-8 bytes of text, as lowercase hex.
    public static String getSHA1(String text) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this only wraps a checked exception.
            throw new IllegalStateException(e);
        }
        // A null text throws a NullPointerException here.
        byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // The mask removes sign extension: byte -1 shifted right is still -1, and & 0xf turns
            // it into 15, written as 'f'.
            hex.append(Character.forDigit((b >> 4) & 0xf, 16));
            hex.append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
