/*
 * Swing button action that asks its LogViewerPanel to clear the output; clearOutput only queues
 * the removal on the event thread.
 */
package com.nokia.em.poseidon.util.logging;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for clearing the output pane.
 */
class ClearAction extends AbstractAction {

    final LogViewerPanel panel;

    ClearAction(LogViewerPanel thePanel) {
        this.panel = thePanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.clearOutput();
    }

}
