/*
 * Hashes the text's UTF-8 bytes with the platform MD5 digest and writes each of the 16 digest
 * bytes as two hex digits. A negative byte such as -1 comes out as "ff", so the result is always
 * 32 characters.
 */
package evvitra.cn.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text, as 32 lower-case hex digits.
 */
public class MD5 {

    public static String getMD5Code(String text) {
        try {
            // String.valueOf turns a null text into the word "null", so null is hashed as that
            // word instead of throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
