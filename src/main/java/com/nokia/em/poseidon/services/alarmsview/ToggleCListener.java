/*
 * Sets the view's warning filter from the warning toggle, passing false when the toggle is
 * selected and true when it is not.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Inline class accessing AlarmsView methods
// Warning filter selection listener.
class ToggleCListener implements ActionListener {
    final AlarmsView2 view;

    ToggleCListener(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void actionPerformed(ActionEvent actionevent) {
        view.setWarningFilter(!view.warningToggle.isSelected());
    }


}
