package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;
import com.nokia.em.poseidon.util.debugging.ComponentInspectorDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * This is a convenience class that offers the mnemonic handling view from an action.
 */
public class MnemonicAction extends DelegatingAction {
    /**
     * Creates the mnemonic action.
     */
    public MnemonicAction() {
        super(MnemonicAction.class.getSimpleName());
    }
    
    /**
     * Shows the inspector dialog over the main frame.
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        UserInterface ui = runtime.getService(UserInterface.class);
        JFrame frame = ui.getFrame();
        ComponentInspectorDialog inspectDialog = new ComponentInspectorDialog(frame);
        inspectDialog.setVisible(true);
    }
}
