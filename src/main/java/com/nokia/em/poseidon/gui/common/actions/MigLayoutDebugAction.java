/*
 * Opens a layout debugging dialog over the application's main frame each time the action fires,
 * finding the frame through the user interface service of the runtime singleton.
 */
package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;
import com.nokia.em.poseidon.util.debugging.LayoutDebugDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class MigLayoutDebugAction extends DelegatingAction {

    public MigLayoutDebugAction() {
        super(MigLayoutDebugAction.class.getSimpleName());
  }
    
    @Override
    public void onAction(ActionEvent anActionEvent) {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        UserInterface ui = runtime.getService(UserInterface.class);
        JFrame frame = ui.getFrame();
        // A new dialog is built on every trigger, with the main frame as its parent, and shown at
        // once.
        LayoutDebugDialog debugDialog = new LayoutDebugDialog(frame);
        debugDialog.setVisible(true);        
    }
}
