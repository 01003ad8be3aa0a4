package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.services.ui.action.DelegatingAction;
import com.nokia.em.poseidon.snapshot.view.SnapshotSaveDialog;

import java.awt.event.ActionEvent;

/**
 * Opens the dialog for saving a snapshot.
 */
public class SaveSnapshotAction extends DelegatingAction {
    /**
     * Creates the save snapshot action.
     */
    public SaveSnapshotAction() {
        super(SaveSnapshotAction.class.getSimpleName());
    }
    
    /**
     * This method creates a dialog window for saving the snapshot.
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        // Only the creation of the dialog is needed; the reference is not used.
        @SuppressWarnings("unused")
        SnapshotSaveDialog snapshotSaveDialog = new SnapshotSaveDialog();
    }
}
