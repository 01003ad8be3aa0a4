/*
 * Resets the owning panel on each action event and does nothing more; action states and focus stay
 * as they are.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {

    final RamlEditorPanel owner;

    ResetListener( RamlEditorPanel owner ) {
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent e ) {
        owner.reset();
    }

}
