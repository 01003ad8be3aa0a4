package com.nokia.em.poseidon.gui.snapshot;

import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;

import java.util.List;

/**
 * A view of the steps of a snapshot save.
 */
public interface SnapshotProgressView {

	void setSteps(List<ProgressStep> steps);

	void updateStep(ProgressStep step);

	void finishStep(ProgressStep step);

	void updateStepDescription(ProgressStep step);
}
