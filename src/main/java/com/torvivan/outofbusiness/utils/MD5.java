/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as text, two hex digits
 * per byte.
 */
package com.torvivan.outofbusiness.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    //32 lowercase hex digits
    public static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The mask gives an int in 0..255, so byte -1 prints as ff. %02x pads small
                // values, so 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
