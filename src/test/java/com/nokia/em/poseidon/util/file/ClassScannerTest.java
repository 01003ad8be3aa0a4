package com.nokia.em.poseidon.util.file;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class ClassScannerTest {

    @Test
    public void findsTheClassesOfAPackageInAFolder() throws Exception {
        List<Class> classes = ClassScanner.findClasses("com.nokia.em.poseidon.util.file");
        assertTrue(classes.contains(ClassScanner.class));
        assertTrue(classes.contains(FileCopier.class));
        for (Class c : classes) {
            assertFalse(c.getName(), c.getName().contains("$"));
        }
    }

    @Test
    public void findsTheClassesOfAPackageInAJar() throws Exception {
        List<Class> classes = ClassScanner.findClasses("org.apache.log4j.spi");
        assertTrue(classes.contains(org.apache.log4j.spi.LoggingEvent.class));
    }

    @Test
    public void findsNothingForAnUnknownPackage() throws Exception {
        assertTrue(ClassScanner.findClasses("no.such.pkg").isEmpty());
    }
}
