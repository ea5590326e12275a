/*
 * Hashes text for signing: the string's UTF-8 bytes go through the JDK's MD5, and each of the 16
 * digest bytes becomes two lowercase hex digits, giving 32 characters.
 */
package com.calraria.mqcq;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /** The lowercase hex MD5 of the string's UTF-8 bytes. */
    public static String md5(String plain) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a negative byte as its unsigned value, so -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
