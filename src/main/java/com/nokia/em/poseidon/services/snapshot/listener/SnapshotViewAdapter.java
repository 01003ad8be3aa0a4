package com.nokia.em.poseidon.services.snapshot.listener;

import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;
import com.nokia.em.poseidon.frameworks.progress.step.StepProgress;
import com.nokia.em.poseidon.gui.snapshot.StepProgressController;

import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Shows the snapshot progress events in the progress view, on the event thread.
 */
public class SnapshotViewAdapter implements SnapshotListener {
	private StepProgressController view;

	public SnapshotViewAdapter(StepProgressController view) {
		this.view = view;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onUpdateTask(final Object payload) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				view.stepsAdded((List<ProgressStep>) payload);
			}
		});
	}

	@Override
	public void onCancel(Object payload) {
		started(payload);
	}

	@Override
	public void onOperationCompleted(Object payload) {
		finished(payload);
	}

	@Override
	public void onStarted(Object payload) {
		started(payload);
	}

	@Override
	public void onFailed(Object payload) {
		finished(payload);
	}

	@Override
	public void onUpdateProgress(Object payload) {
		started(payload);
	}

	@Override
	public void onUpdateDescription(final Object payload) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				view.refreshStep((StepProgress) payload);
			}
		});
	}

	private void started(final Object payload) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				view.stepStarted((StepProgress) payload);
			}
		});
	}

	private void finished(final Object payload) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				view.stepFinished((StepProgress) payload);
			}
		});
	}
}
