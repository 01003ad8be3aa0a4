/*
 * Sets the view's info filter from the info toggle, passing false when the toggle is selected and
 * true when it is not.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Inline class
// Info filter selection listener.
class ToggleBListener implements ActionListener {
    final AlarmsView2 view;

    ToggleBListener(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void actionPerformed(ActionEvent actionevent) {
        view.setInfoFilter(!view.infoToggle.isSelected());
    }


}
