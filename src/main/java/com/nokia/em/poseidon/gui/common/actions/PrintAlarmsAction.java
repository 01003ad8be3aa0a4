/*
 * Forwards a print request to the alarms view service looked up from the runtime singleton; the
 * printing itself happens inside that service.
 */
package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.alarmsview.AlarmsView;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;

/**
 * Prints the alarms from the current AlarmsView
 */
public class PrintAlarmsAction extends DelegatingAction {
    /**
     * Creates a new PrintAlarmsAction.
     */
    public PrintAlarmsAction() {
        super(PrintAlarmsAction.class.getSimpleName());
    }
    
    /**
     * Prints the alarms.
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        AlarmsView alarmsView = runtime.getService(AlarmsView.class);
        // The service is fetched on every trigger rather than cached, so the action uses whatever
        // alarms view the runtime currently holds.
        alarmsView.printAlarms();
    }
}
