package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;

/**
 * This is a convenience class that offers the help view from an action.
 */
public class HelpAction extends DelegatingAction {
    /**
     * Creates the help action.
     */
    public HelpAction() {
        super(HelpAction.class.getSimpleName());
    }
    
    /**
     * Shows the help window through the help service.
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        PHelp help = runtime.getService(PHelp.class);
        help.showHelp();
    }
}
