/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes each of the 16 digest bytes as two hex
 * digits. Masking with 0xff turns a byte of -1 into ff rather than a sign-extended value; a null
 * input throws.
 */
package seldania.seldania.Utils;

import java.security.MessageDigest;

/**
 * MD5，结果为32位小写十六进制
 */
public class MD5Encoder {
    public static String encode(String string) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
