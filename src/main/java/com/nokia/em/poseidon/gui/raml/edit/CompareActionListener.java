/*
 * Starts a comparison of the panel's selected node with one fixed sibling, but queues the work
 * with invokeLater so it runs only after the current event has finished.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class CompareActionListener implements ActionListener {

    final RamlEditorPanel owner;

    private final RamlNode sibling;

    CompareActionListener( RamlEditorPanel owner, RamlNode sibling ) {
        this.owner = owner;
        this.sibling = sibling;
    }

    public void actionPerformed( ActionEvent e ) {
        SwingUtilities.invokeLater( new CompareRunnable( this, sibling ) );
    }

}
