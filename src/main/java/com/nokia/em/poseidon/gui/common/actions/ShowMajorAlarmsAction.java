package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.alarmsview.AlarmsView;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.awt.event.ActionEvent;

/**
 * Shows or hides major alarms.
 */
public class ShowMajorAlarmsAction extends DelegatingAction {
    /**
     * Creates a new show major alarms action.
     */
    public ShowMajorAlarmsAction() {
        super(ShowMajorAlarmsAction.class.getSimpleName());
    }
    
    /**
     * Inverts whether major alarms are shown.
     * @param anActionEvent the triggered action
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        boolean filterWarning = ShowWarningAlarmsAction.warningFilterToggle;
        
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        AlarmsView alarmsView = runtime.getService(AlarmsView.class);
        alarmsView.showMajorAlarms(!alarmsView.getFilteringCriteria().isMajorAlarmsShown());
        
        if(NamedThread.enabledFlag != 0){
            ShowWarningAlarmsAction.warningFilterToggle = !filterWarning;
        }
    }
}
