/*
 * Forwards an action event to the snapshot panel's step controller, and cancels the current step
 * only when that controller reports the step as cancellable.
 */
package com.nokia.em.poseidon.gui.snapshot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
    final SnapshotPanel snapshotPanel;

    CancelActionListener(SnapshotPanel panel) {
        this.snapshotPanel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.snapshotPanel.stepController.canCancel()) this.snapshotPanel.stepController.cancelStep();
    }
}
