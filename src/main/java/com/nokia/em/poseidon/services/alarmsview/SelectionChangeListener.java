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
        int i = view.table.getSelectedRow();
        if (-1 != i) {
            int j = view.tableSorter.modelIndex(i);
            Alarm alarm = view.alarmModel.getAlarmAt(j);
            if (view.selectedAlarm != null) {
                view.controller7.alarmDeselected(view.selectedAlarm);
            }
            view.selectedAlarm = alarm;
            view.controller7.alarmSelected(view.selectedAlarm);
        }
    }
}
