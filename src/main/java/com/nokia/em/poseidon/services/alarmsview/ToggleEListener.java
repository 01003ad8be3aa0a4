/*
 * Sets the acknowledged filter from helpButton's selection as it is, without the inversion the
 * other toggle listeners apply.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Inline class
// A filter selection listener.
class ToggleEListener implements ActionListener {
    final AlarmsView2 view;

    ToggleEListener(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void actionPerformed(ActionEvent actionevent) {
        view.setAcknowledgedFilter(view.helpButton.isSelected());
    }


}
