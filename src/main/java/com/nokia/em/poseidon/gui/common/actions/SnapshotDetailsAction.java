/*
 * Creates a new snapshot details window whenever the action fires.
 */
package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.gui.snapshot.SnapshotDetailsWindow;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;

public class SnapshotDetailsAction extends DelegatingAction {
    
    public SnapshotDetailsAction() {
        super(SnapshotDetailsAction.class.getSimpleName());
    }

    @Override
    public void onAction(ActionEvent anActionEvent) {
        // The reference is dropped at once and no setVisible call is made here, unlike the other
        // window actions.
        new SnapshotDetailsWindow();
    }
}
