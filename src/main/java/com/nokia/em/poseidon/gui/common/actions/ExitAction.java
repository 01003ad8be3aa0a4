/*
 * Shuts the application down by asking the shared lifecycle manager to close; the action event is
 * ignored.
 */
package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;

/**
 * This action closes the application.
 */
public class ExitAction extends DelegatingAction {
    /**
     * Create exit action.
     */
    public ExitAction() {
        super(ExitAction.class.getSimpleName());
    }
    
    /**
     * Close the application.
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        // The close runs under whatever close behavior the manager currently holds, which
        // RestartAction changes before its own close.
        LifecycleManager.getInstance().close();
    }
}
