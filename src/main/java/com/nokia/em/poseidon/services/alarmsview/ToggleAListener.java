/*
 * Sets the view's cleared filter from the cleared toggle, passing false when the toggle is
 * selected and true when it is not.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Inline class accessing AlarmsView methods
// Cleared filter selection listener.
class ToggleAListener implements ActionListener {
    final AlarmsView2 view;

    ToggleAListener(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void actionPerformed(ActionEvent actionevent) {
        view.setClearedFilter(!view.clearedToggle.isSelected());
    }


}
