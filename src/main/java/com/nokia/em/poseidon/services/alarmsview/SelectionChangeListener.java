/*
 * Tracks table selection for the controller: for a selected row it maps the view row through the
 * sorter to the model alarm, deselects the previous alarm if there was one, then selects the new
 * one. Events that leave no row selected are ignored, so selectedAlarm keeps its last value.
 */
package com.nokia.em.poseidon.services.alarmsview;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;

// Inline class
// Listens for selection changes in the alarm table.
class SelectionChangeListener implements ListSelectionListener {
    final AlarmsView2 view;

    SelectionChangeListener(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void valueChanged(ListSelectionEvent listselectionevent) {
        int viewRow = view.table.getSelectedRow();
        if (-1 != viewRow) {
            int modelRow = view.tableSorter.modelIndex(viewRow);
            Alarm alarm = view.alarmModel.getAlarmAt(modelRow);
            if (view.selectedAlarm != null) {
                view.controller7.alarmDeselected(view.selectedAlarm);
            }
            view.selectedAlarm = alarm;
            view.controller7.alarmSelected(view.selectedAlarm);
        }
    }
}
