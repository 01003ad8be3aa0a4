package com.nokia.em.poseidon.gui.snapshot;

class StepRefreshTask implements Runnable {
    final StepProgressController spc;

    StepRefreshTask(StepProgressController paramStepProgressController) {
        this.spc = paramStepProgressController;
    }

    @Override
    public void run() {
        this.spc.progressPanel.refresh();
    }
}
