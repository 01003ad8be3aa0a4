/*
 * Cancel-button handler that closes any open help window, then disposes the dialog and saves its
 * bounds without notifying check-state listeners.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    final RamlEditDialog dialog;

    CancelListener(RamlEditDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        dialog.closeHelp();
        dialog.closeView();
    }
}
