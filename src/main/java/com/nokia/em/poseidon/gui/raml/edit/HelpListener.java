/*
 * Help-button handler that routes a click to the dialog's help service or its overridable hook.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpListener implements ActionListener {

    final RamlEditDialog dialog;

    HelpListener(RamlEditDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        // With a topic set, PHelp shows that page; otherwise onHelp decides.
        if (dialog.helpTopic != null) {
            dialog.showHelp4();
        } else {
            dialog.onHelp();
        }

    }
}
