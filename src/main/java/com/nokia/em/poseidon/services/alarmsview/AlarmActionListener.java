/*
 * Forwards a button press to the view's controller, which performs the alarm action on whatever
 * alarm the view currently holds as selected.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Inline class
// Alarm button press action listener.
class AlarmActionListener implements ActionListener {
    final AlarmsView2 view;

    AlarmActionListener(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void actionPerformed(ActionEvent actionevent) {
        view.controller7.performAlarmAction(view.selectedAlarm);
    }


}
