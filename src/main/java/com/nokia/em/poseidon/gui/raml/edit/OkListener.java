/*
 * OK-button handler that passes the checked tree items and both checkbox states to every
 * registered CheckStateListener, then closes help and the dialog under a wait cursor.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {

    final RamlEditDialog dialog;

    OkListener(RamlEditDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // Listeners run before closeView disposes the dialog, so they read live widget state.
        dialog.selectionListeners.forEach(m ->
			m.applyCheckState(dialog.tree.getCheckedItems(), dialog.firstCheckBox.isSelected(), dialog.secondCheckBox.isSelected())
		);


        dialog.closeHelp();
        dialog.closeView();

        dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }



}
