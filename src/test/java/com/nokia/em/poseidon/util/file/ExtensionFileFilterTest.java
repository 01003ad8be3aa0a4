package com.nokia.em.poseidon.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ExtensionFileFilterTest {

    @Test
    public void acceptsOnlyFilesWithItsExtensions() {
        ExtensionFileFilter filter = new ExtensionFileFilter(new String[] { ".xml", "XSD" }, "XML files");
        assertEquals(2, filter.getExtensions().size());
        assertTrue(filter.accept(new File("config.xml")));
        assertTrue(filter.accept(new File("schema.Xsd")));
        assertFalse(filter.accept(new File("notes.txt")));
        assertFalse(filter.accept(new File("xml")));
        assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
    }

    @Test
    public void describesItsExtensions() {
        ExtensionFileFilter filter = new ExtensionFileFilter(new String[] { "xml", "xsd" }, "XML files");
        assertEquals("XML files", filter.getDescription());
        filter.setFullDescription(true);
        assertEquals("XML files (*.xml, *.xsd)", filter.getDescription());
        assertEquals("(*.txt)", new ExtensionFileFilter("txt").getDescription());
    }

    @Test
    public void theStarAcceptsEveryFile() {
        assertTrue(new ExtensionFileFilter("*").accept(new File("any.bin")));
    }
}
