package com.tencent.midas;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 for the client-signed payment's "sig".
 */
public class SHA {

    /**
     * @return the SHA-1 of the string's UTF-8 bytes, as lowercase hex
     */
    public String Digest(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // "%02x" pads each byte to two lowercase digits, so byte 0x0a gives "0a", not "a",
                // and a digest is always 40 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
