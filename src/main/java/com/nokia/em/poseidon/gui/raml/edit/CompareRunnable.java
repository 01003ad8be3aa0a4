/*
 * Runs the comparison deferred by CompareActionListener and reaches the panel through that
 * listener; the panel's selected node is read when run executes, not when the click happened.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import com.nokia.em.poseidon.gui.raml.edit.comparemo.MoComparison;

class CompareRunnable implements Runnable {
    final CompareActionListener parent;

    private final RamlNode sibling;

    CompareRunnable( CompareActionListener parent, RamlNode sibling ) {
        this.parent = parent;
        this.sibling = sibling;
    }

    @Override
    public void run() {
        new MoComparison( parent.owner.selectedNode, sibling, parent.owner.treeModel );

        parent.owner.updateNodeList();
        parent.owner.refresh();
    }

}
