package com.nokia.em.poseidon.util.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class PageHelperTest {

    @Test
    public void framesATextExportWithHeaderPagesAndFooter() {
        final StringWriter text = new StringWriter();
        final PrintWriter writer = new PrintWriter(text);
        PageHelperAware export = new PageHelperAware() {
            @Override
            public PrintWriter getWriter() {
                return writer;
            }

            @Override
            public String getTitle() {
                return "Alarm list";
            }
        };
        PageHelper helper = new PageHelper(export);
        helper.printHeader(new String[] { "3 alarms", "", "Sources: a, b" });
        helper.beginPage();
        writer.println("row 1");
        helper.endPage();
        helper.printFooter();

        String[] lines = text.toString().split("\\r?\\n");
        assertTrue(lines[0].startsWith("===="));
        assertEquals("Alarm list", lines[1]);
        assertEquals("3 alarms", lines[3]);
        assertEquals("Sources: a, b", lines[4]);
        assertTrue(lines[5].startsWith("===="));
        assertTrue(text.toString().contains("Alarm list" + System.lineSeparator() + "----"));
        assertTrue(text.toString().contains("row 1"));
        assertTrue(text.toString().contains("\f"));
        assertTrue(lines[lines.length - 1].startsWith("===="));
    }
}
