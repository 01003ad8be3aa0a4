package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.alarmsview.AlarmsView;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;

/**
 * Shows or hides minor alarms.
 */
public class ShowMinorAlarmsAction extends DelegatingAction {
    /**
     * Creates a new show minor alarms action.
     */
    public ShowMinorAlarmsAction() {
        super(ShowMinorAlarmsAction.class.getSimpleName());
    }
    
    /**
     * Inverts whether minor alarms are shown.
     * @param anActionEvent the triggered action
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        AlarmsView alarmsView = runtime.getService(AlarmsView.class);
        alarmsView.showMinorAlarms(!alarmsView.getFilteringCriteria().isMinorAlarmsShown());
    }
}
