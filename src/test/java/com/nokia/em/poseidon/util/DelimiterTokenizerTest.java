package com.nokia.em.poseidon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class DelimiterTokenizerTest {

    @Test
    public void splitsOnTheDelimiter() {
        DelimiterTokenizer tokenizer = new DelimiterTokenizer("1,2,3", ',');
        assertEquals(3, tokenizer.countTokens());
        assertEquals("1", tokenizer.nextToken());
        assertEquals("2", tokenizer.nextToken());
        assertEquals("3", tokenizer.nextToken());
        assertFalse(tokenizer.hasMoreTokens());
    }

    @Test
    public void emptyTokensBetweenDelimitersAreReturnedAsEmptyText() {
        DelimiterTokenizer tokenizer = new DelimiterTokenizer(",1,,3", ',');
        assertEquals(4, tokenizer.countTokens());
        assertEquals("", tokenizer.nextToken());
        assertEquals("1", tokenizer.nextToken());
        assertEquals("", tokenizer.nextToken());
        assertEquals("3", tokenizer.nextToken());
        assertFalse(tokenizer.hasMoreTokens());
    }
}