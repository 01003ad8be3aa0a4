/*
 * Cancels the given option pane on an action event by setting its value to CANCEL_OPTION; a dialog
 * made by JOptionPane.createDialog reacts to that value change by closing.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class DialogCloseListener implements ActionListener {

    final RamlEditorPanel owner;

    private final JOptionPane optionPane;

    DialogCloseListener( RamlEditorPanel owner, JOptionPane optionPane ) {
        this.owner = owner;
        this.optionPane = optionPane;
    }

    public void actionPerformed( ActionEvent e ) {
        optionPane.setValue( JOptionPane.CANCEL_OPTION );
    }

}
