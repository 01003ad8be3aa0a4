/*
 * Runnable that empties the panel's document by replacing everything from offset 0 to the current
 * length with an empty string; clearOutput queues it on the Swing event thread.
 */
package com.nokia.em.poseidon.util.logging;

import javax.swing.text.BadLocationException;

/**
 * Clears the output pane.
 */
class ClearOutputTask implements Runnable {

    final LogViewerPanel panel;

    ClearOutputTask(LogViewerPanel thePanel) {
        this.panel = thePanel;
    }

    @Override
    public void run() {
        try {
            panel.document.replace(0, panel.document.getLength(), "", null);
        } catch (BadLocationException ble) {
            ble.printStackTrace();
        }
    }

}
