package com.nokia.em.poseidon.util;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;

import org.junit.Test;

public class WindowUtilsTest {

    @Test
    public void savedBoundsAreRestoredAndOffScreenBoundsFallBackToTheDefault() {
        PreferenceStore store = PreferenceStore.create("bounds");
        WindowUtils.setStore(store);
        Rectangle fallback = new Rectangle(0, 0, 100, 50);

        WindowUtils.saveRectangle("dialog", new Rectangle(10, 20, 300, 200));
        assertEquals(new Rectangle(10, 20, 300, 200), WindowUtils.loadRectangle("dialog", fallback));
        assertEquals(20, store.getInt("dialog.y", 0));

        WindowUtils.saveRectangle("dialog", new Rectangle(-5000, 20, 300, 200));
        assertEquals(fallback, WindowUtils.loadRectangle("dialog", fallback));
    }
}
