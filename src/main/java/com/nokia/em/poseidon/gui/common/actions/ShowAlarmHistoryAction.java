package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.alarmsview.AlarmsView;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;

/**
 * Shows the full history of alarms for the current filter criteria.
 */
public class ShowAlarmHistoryAction extends DelegatingAction {
    /**
     * Creates a new ShowAlarmHistoryAction.
     */
    public ShowAlarmHistoryAction() {
        super(ShowAlarmHistoryAction.class.getSimpleName());
    }
    
    /**
     * Shows the history for the current filter criteria.
     * @param anActionEvent the triggered action
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        AlarmsView alarmsView = runtime.getService(AlarmsView.class);
        
        boolean showCleared = alarmsView.getFilteringCriteria().isShowCleared();
        alarmsView.showHistory(!showCleared);
    }
}
