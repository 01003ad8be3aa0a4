package com.nokia.em.poseidon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class OptionParserTest {

    @Test
    public void readsOptionsAndTheirValues() {
        OptionParser parser = new OptionParser(new String[] { "-config", "a.xml", "-X" });
        assertEquals(Arrays.asList("config", "x"), parser.keys());
        assertEquals("a.xml", parser.getFirstValue("CONFIG"));
        assertTrue(parser.hasOption("x"));
    }

    @Test
    public void joinsQuotedValues() {
        OptionParser parser = new OptionParser(new String[] { "-title", "\"one", "two\"" });
        assertEquals("one two", parser.getFirstValue("title"));
    }
}
