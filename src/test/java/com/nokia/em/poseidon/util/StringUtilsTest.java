package com.nokia.em.poseidon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void recognisesNumbers() {
        assertTrue(StringUtils.isInteger("-12"));
        assertFalse(StringUtils.isInteger("1.5"));
        assertTrue(StringUtils.isDecimal("+1.5"));
        assertTrue(StringUtils.isDecimal(".5"));
        assertFalse(StringUtils.isDecimal("1.5.1"));
        assertTrue(StringUtils.isNumeric("8080"));
        assertFalse(StringUtils.isNumeric("80a"));
        assertFalse(StringUtils.isNumeric(""));
        assertTrue(DoubleComparator.isEqual(0.1 + 0.2, 0.3));
        assertFalse(DoubleComparator.isEqual(0.3, 0.3001));
    }

    @Test
    public void testsBlankAndNormalisesText() {
        assertTrue(StringUtils.isBlank(" \t"));
        assertFalse(StringUtils.isEmpty(" "));
        assertEquals("a b c", StringUtils.normalize("a \n b\t\tc"));
        assertEquals("report", StringUtils.removeExtension("report.txt"));
        assertEquals("Open file x", StringUtils.format("Open {0} {1}", "file", "x"));
    }

    @Test
    public void wrapsAtWordsAndCutsAfterTheLastLine() {
        assertEquals("aaa bbb\nccc", StringUtils.wrap("aaa bbb ccc", "\n", 7, 0, null));
        assertEquals("aaa\nbbb...", StringUtils.wrap("aaa bbb ccc", "\n", 4, 2, null));
    }

    @Test
    public void splitsAPropertyValueIntoParts() {
        PropertyParser parser = new PropertyParser();
        TextParser.parse(" 10  MHz ", parser);
        String[] parts = parser.getParts();
        assertEquals(3, parts.length);
        assertEquals("10", parts[0]);
        assertEquals("MHz", parts[1]);
        assertEquals("", parts[2]);
    }
}
