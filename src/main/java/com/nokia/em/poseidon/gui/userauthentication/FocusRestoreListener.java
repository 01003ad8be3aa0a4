/*
 * Internal frame listener that asks the given component to take keyboard focus within its window
 * once the watched frame has closed.
 */
package com.nokia.em.poseidon.gui.userauthentication;

import javax.swing.JComponent;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class FocusRestoreListener extends InternalFrameAdapter {
    private final JComponent component;
    final LoginPanel loginPanel;

    FocusRestoreListener(LoginPanel panel, JComponent comp) {
        loginPanel = panel;
        component = comp;
    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e) {
        // The boolean result of the focus request is ignored, so a refused request goes unnoticed.
        component.requestFocusInWindow();
    }
}
