package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.alarmsview.AlarmsView;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;

/**
 * Shows or hides warning alarms.
 */
public class ShowWarningAlarmsAction extends DelegatingAction {
    public static boolean warningFilterToggle = false;
    
    /**
     * Creates a new ShowWarningAlarmsAction.
     */
    public ShowWarningAlarmsAction() {
        super(ShowWarningAlarmsAction.class.getSimpleName());
    }
    
    /**
     * Inverts whether warning alarms are shown.
     * @param anActionEvent the triggered action
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        AlarmsView alarmsView = runtime.getService(AlarmsView.class);
        alarmsView.showWarnings(!alarmsView.getFilteringCriteria().isWarningsShown());
    }
}
