package com.nokia.em.poseidon.util.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Base64StringsTest {

    @Test
    public void encodesStringsInBase64() {
        assertEquals("SGVsbG8sIFfDtnJsZA==", Base64Strings.encodeString("Hello, W\u00f6rld"));
        assertEquals("AAEC", Base64Strings.encodeBytesToString(new byte[] { 0, 1, 2 }));
    }

    @Test
    public void breaksLongOutputIntoLines() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            sb.append('x');
        }
        String safe = Base64Strings.encodeStringSafe(sb.toString());
        assertTrue(safe.contains("\r\n"));
        assertEquals(76, safe.indexOf("\r\n"));
        assertEquals(-1, Base64Strings.encodeString(sb.toString()).indexOf('\n'));
    }
}
