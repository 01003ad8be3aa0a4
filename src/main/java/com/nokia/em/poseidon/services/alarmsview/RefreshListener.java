package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Inline class
// Button press listener delegating to the view's export action.
class RefreshListener implements ActionListener {
    final AlarmsView2 view;

    RefreshListener(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void actionPerformed(ActionEvent actionevent) {
        view.exportAlarms();
    }


}
