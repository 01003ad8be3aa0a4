/*
 * Reloads the alarm table when its button is pressed, leaving all the work to the table's reload
 * method.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Inline class
// Table reload button listener.
class TableReloadListener implements ActionListener {
    final AlarmsView2 view;
    TableReloadListener(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void actionPerformed(ActionEvent actionevent) {
       view.table.reload();
    }


}
