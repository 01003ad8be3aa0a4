/*
 * Key listener for the login panel that resets the panel's message factory on every key press,
 * whichever key it is.
 */
package com.nokia.em.poseidon.gui.userauthentication;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SubmitKeyListener extends KeyAdapter {
    final LoginPanel loginPanel;

    SubmitKeyListener(LoginPanel panel) {
        loginPanel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        loginPanel.messageFactory.reset();
    }
}
