/*
 * Calls refresh on the controller's progress panel, and is queued through invokeLater once each
 * step finishes.
 */
package com.nokia.em.poseidon.gui.snapshot;

class StepRefreshTask implements Runnable {
    final StepProgressController spc;

    StepRefreshTask(StepProgressController controller) {
        this.spc = controller;
    }

    @Override
    public void run() {
        this.spc.progressPanel.refresh();
    }
}
