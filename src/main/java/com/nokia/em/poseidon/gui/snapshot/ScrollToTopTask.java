package com.nokia.em.poseidon.gui.snapshot;

import javax.swing.JScrollPane;

class ScrollToTopTask implements Runnable {
    final SnapshotPanel snapshotPanel;
    private final JScrollPane jscrlpn;
    
    ScrollToTopTask(SnapshotPanel snapshotPanel2, JScrollPane jscrlpn) {
        this.snapshotPanel = snapshotPanel2;
        this.jscrlpn = jscrlpn;
    }

    @Override
    public void run() {
        this.jscrlpn.getVerticalScrollBar().setValue(0);
    }
}
