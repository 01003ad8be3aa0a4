package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.gui.userauthentication.AuthenticationController;
import com.nokia.em.poseidon.gui.userauthentication.UserAuthenticationDialog;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;

/**
 * Opens the user authentication (login) dialog; UserAuthenticationCWAction delegates to it.
 */
public class UserAuthenticationAction extends DelegatingAction {

    public UserAuthenticationAction() {
        super(UserAuthenticationAction.class.getSimpleName());
    }

    @Override
    public void onAction(ActionEvent anActionEvent) {
        UserInterface ui = PoseidonRuntime.getInstance().getService(UserInterface.class);
        AuthenticationController controller = new AuthenticationController();
        UserAuthenticationDialog dialog = new UserAuthenticationDialog(controller, ui.getFrame(), true);
        controller.setView(dialog);
        dialog.setVisible(true);
    }
}
