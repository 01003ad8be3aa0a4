/*
 * Keeps the controller and details panel in step with table focus. Losing focus reports the
 * selected alarm and clears selectionNotified. Gaining focus, when the view has alarms and a row
 * is selected, maps that view row through the sorter to the model alarm, refreshes the details
 * view, and calls alarmSelected only once until the next focus loss.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

// Inline class
// Notifies the controller about the selected alarm when the table gains or loses focus.
class FocusSelectionHandler extends FocusAdapter {
    final AlarmsView2 view;

    FocusSelectionHandler(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void focusLost(FocusEvent focusevent) {
    	view.controller7.alarmFocusLost(view.selectedAlarm);
        view.selectionNotified = false;
    }

    public void focusGained(FocusEvent focusevent) {
        if (!view.getAlarms().isEmpty()) {
            int viewRow = view.table.getSelectedRow();
            if (-1 != viewRow) {
                int modelRow = view.tableSorter.modelIndex(viewRow);
                view.selectedAlarm = view.alarmModel.getAlarmAt(modelRow);
                view.controller7.getDetailsSwitcher().alarmSelectedNotify(view.selectedAlarm);
                view.setDetailPanel(view.controller7.getDetailsSwitcher().getCurrentDetailsView());
                if (!view.selectionNotified) {
                    view.controller7.alarmSelected(view.selectedAlarm);
                    view.selectionNotified = true;
                }
            }
        }
    }


}
