package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.alarmsview.AlarmsView;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;

/**
 * Saves the alarms from the current AlarmsView.
 */
public class SaveAlarmsAction extends DelegatingAction {
    /**
     * Creates a new save alarms action.
     */
    public SaveAlarmsAction() {
        super(SaveAlarmsAction.class.getSimpleName());
    }
    
    /**
     * Invoked when this action is triggered.
     * @param anActionEvent the triggered action
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        AlarmsView alarmsView = runtime.getService(AlarmsView.class);
        alarmsView.saveAlarms();
    }
}
