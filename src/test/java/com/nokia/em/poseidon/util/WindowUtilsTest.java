package com.nokia.em.poseidon.util;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;

import org.junit.Test;

public class WindowUtilsTest {

    @Test
    public void savesAndLoadsAWindowRectangleUnderOneKeyPerValue() {
        Rectangle saved = new Rectangle(20, 30, 300, 200);
        WindowUtils.saveRectangle("test.dialog", saved);
        assertEquals(300, PreferenceStore.getInstance().getInt("test.dialog.width", -1));
        assertEquals(30, PreferenceStore.getInstance().getInt("test.dialog.y", -1));
        assertEquals(saved, WindowUtils.loadRectangle("test.dialog", new Rectangle(0, 0, 100, 100)));
    }

    @Test
    public void aRectangleOffTheScreensGivesTheDefault() {
        WindowUtils.saveRectangle("test.offscreen", new Rectangle(-50000, -50000, 300, 200));
        Rectangle def = new Rectangle(0, 0, 100, 100);
        assertEquals(def, WindowUtils.loadRectangle("test.offscreen", def));
    }
}
