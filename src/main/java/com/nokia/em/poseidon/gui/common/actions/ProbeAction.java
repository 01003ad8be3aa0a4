/*
 * Opens the probe configuration window over the application's main frame, found through the
 * runtime's user interface service, each time the action fires.
 */
package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;
import com.nokia.em.poseidon.util.probe.ProbeConfig;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class ProbeAction extends DelegatingAction {
    
    public ProbeAction() {
        super(ProbeAction.class.getSimpleName());
    }

    @Override
    public void onAction(ActionEvent anActionEvent) {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        UserInterface ui = runtime.getService(UserInterface.class);
        JFrame frame = ui.getFrame();
        // A new window is created per trigger with the main frame as its parent, then shown.
        ProbeConfig probeWindow = new ProbeConfig(frame);
        probeWindow.setVisible(true);
    }
}
