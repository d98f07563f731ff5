/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters. The text
 * is encoded as UTF-8 first, so equal text gives an equal hash on every device.
 */
package com.pelberio.zypg.student.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Util {

    /**
     * 字符串（UTF-8）的 MD5，32位小写十六进制
     */
    public static String getMD5Data(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0–255, so -1 prints as ff. %02x
                // pads single digits, so 10 prints as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java requires every platform to provide MD5 and UTF-8, so both checked exceptions
            // are rethrown unchecked instead of being declared. A null argument fails earlier, at
            // getBytes.
            throw new IllegalStateException(e);
        }
    }
}
