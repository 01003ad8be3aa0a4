package com.nokia.em.poseidon.util.security;

import java.util.Arrays;
import java.util.Base64;

/**
 * Base64 encoding of byte ranges, optionally broken into MIME lines of 76 characters.
 */
final class Base64Codec {

    private Base64Codec() {
    }

    static byte[] encode(byte[] src, int off, int len) {
        return encode(src, off, len, false);
    }

    static byte[] encode(byte[] src, int off, int len, boolean breakLines) {
        byte[] range = Arrays.copyOfRange(src, off, off + len);
        return breakLines ? Base64.getMimeEncoder().encode(range) : Base64.getEncoder().encode(range);
    }
}
