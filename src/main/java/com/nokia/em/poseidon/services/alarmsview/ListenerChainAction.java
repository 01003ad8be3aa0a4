/*
 * Fires every action listener registered on the current details view's showSourceButton as if that
 * button had been pressed, then asks the view to update later. Each listener receives a null
 * event, so none of them may read it.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Inline class used to execute reset button's action listener.
class ListenerChainAction implements ActionListener {
    final AlarmsView2 view;

    ListenerChainAction(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void actionPerformed(ActionEvent actionevent) {
    	ActionListener changelisteners[] = null;
        changelisteners = view.controller7.getDetailsSwitcher().getCurrentDetailsView().showSourceButton.getActionListeners();
        for (int i = 0; i < changelisteners.length; i++) {
            changelisteners[i].actionPerformed(null);
        }
        view.updateLater();
    }
}
