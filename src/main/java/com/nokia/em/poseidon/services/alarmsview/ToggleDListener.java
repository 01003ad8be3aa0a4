/*
 * Sets the view's error filter from the error toggle, passing false when the toggle is selected
 * and true when it is not.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Inline class
// Error filter selection listener.
class ToggleDListener implements ActionListener {
    final AlarmsView2 view;

    ToggleDListener(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void actionPerformed(ActionEvent actionevent) {
        view.setErrorFilter(!view.errorToggle.isSelected());
    }


}
