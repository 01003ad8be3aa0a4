/*
 * A Runnable that sets the given scroll pane's vertical scroll bar to 0, which brings the top of
 * its view into sight.
 */
package com.nokia.em.poseidon.gui.snapshot;

import javax.swing.JScrollPane;

class ScrollToTopTask implements Runnable {
    final SnapshotPanel snapshotPanel;
    private final JScrollPane scrollPane;
    
    ScrollToTopTask(SnapshotPanel snapshotPanel, JScrollPane scrollPane) {
        this.snapshotPanel = snapshotPanel;
        this.scrollPane = scrollPane;
    }

    @Override
    public void run() {
        this.scrollPane.getVerticalScrollBar().setValue(0);
    }
}
