/*
 * Compares the panel's selected node with one fixed sibling as soon as the event arrives, then
 * rebuilds the node list and refreshes the panel so the result shows.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.nokia.em.poseidon.gui.raml.edit.comparemo.MoComparison;

class CompareListener implements ActionListener {

    final RamlEditorPanel owner;

    private final RamlNode sibling;

    CompareListener( RamlEditorPanel owner, RamlNode sibling ) {
        this.owner = owner;
        this.sibling = sibling;
    }

    public void actionPerformed( ActionEvent e ) {
        // The new comparison object is never stored, so whatever this step does happens during its
        // construction.
        new MoComparison( owner.selectedNode, sibling, owner.treeModel );
        owner.updateNodeList();
        owner.refresh();
    }

}
