/*
 * Bound to one child reference when it is built, each action event navigates the owning panel to
 * that reference's target, which is read when the event fires.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChildNavigateListener implements ActionListener {

    final RamlEditorPanel owner;

    private final MetaReference child;

    ChildNavigateListener( RamlEditorPanel owner, MetaReference child ) {
        this.owner = owner;
        this.child = child;
    }

    public void actionPerformed( ActionEvent e ) {
        owner.navigateTo( child.getTarget() );
    }

}
