/*
 * Button action that switches the log appender between attached and detached, based on the panel's
 * attached field.
 */
package com.nokia.em.poseidon.util.logging;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for attaching/detaching the appender.
 */
class ToggleAction extends AbstractAction {

    final LogViewerPanel panel;

    ToggleAction(LogViewerPanel thePanel) {
        this.panel = thePanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (panel.attached) {
            panel.detachAppender();
            // With enabledFlag set, control falls through after detaching, so the appender is
            // attached again and attached ends up true.
            if (!LogViewerPanel.enabledFlag) {
                return;
            }
        }
        panel.attachAppender();
    }

}
