package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.alarmsview.AlarmsView;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;

/**
 * Shows or hides critical alarms.
 */
public class ShowCriticalAlarmsAction extends DelegatingAction {
    /**
     * Creates a new show critical alarms action.
     */
    public ShowCriticalAlarmsAction() {
        super(ShowCriticalAlarmsAction.class.getSimpleName());
    }
    
    /**
     * Inverts whether critical alarms are shown.
     * @param anActionEvent the triggered action
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        AlarmsView alarmsView = runtime.getService(AlarmsView.class);
        alarmsView.showCriticalAlarms(!alarmsView.getFilteringCriteria().isCriticalAlarmsShown());
    }
}
