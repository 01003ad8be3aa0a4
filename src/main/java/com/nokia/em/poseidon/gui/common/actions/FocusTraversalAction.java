/*
 * Opens a focus traversal window over the application's main frame each time the action fires,
 * finding the frame through the user interface service of the runtime singleton.
 */
package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;
import com.nokia.em.poseidon.util.debugging.FocusTraversalWindow;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class FocusTraversalAction extends DelegatingAction {
    
    public FocusTraversalAction() {
        super(FocusTraversalAction.class.getSimpleName());
    }

    @Override
    public void onAction(ActionEvent anActionEvent) {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        UserInterface ui = runtime.getService(UserInterface.class);
        JFrame frame = ui.getFrame();
        // A new window is created on each trigger rather than reused, with the main frame as its
        // owner.
        FocusTraversalWindow ftWindow = new FocusTraversalWindow(frame);
        ftWindow.setVisible(true);
    }
}
