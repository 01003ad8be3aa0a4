package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import java.awt.Window;

/**
 * Shows the help of the compare dialog.
 */
public interface CompareHelper {

    /**
     * Shows the given help topic over the given window.
     */
    void show(Window parent, String helpTopic);
}
