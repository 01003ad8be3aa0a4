/*
 * Action listener for the login panel that sends the typed username and password to the panel's
 * controller only when the panel's validation passes.
 */
package com.nokia.em.poseidon.gui.userauthentication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginAction implements ActionListener {
    final LoginPanel loginPanel;

    LoginAction(LoginPanel panel) {
        loginPanel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The controller must be an AuthenticationController or the cast throws; the password goes
        // over as the field's char array.
        if(loginPanel.validateAndSubmit())
            ((AuthenticationController)loginPanel.getController()).login(loginPanel.usernameField.getText(), loginPanel.passwordField.getPassword());
    }
}
