/*
 * Forwards snapshot events to a progress view by casting each payload to the type the view
 * expects. A task update carries the whole step list. Start, progress and cancel events refresh a
 * single step. Completion and failure both finish a step. Description events refresh only the
 * step's text.
 */
package com.nokia.em.poseidon.services.snapshot.listener;

import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;
import com.nokia.em.poseidon.gui.snapshot.SnapshotProgressView;
import com.nokia.em.poseidon.util.concurrency.SharedCounters;

import java.util.List;

public class SnapshotViewListener implements SnapshotListener {

	private SnapshotProgressView view;
	public static int countInstances;
	
	public SnapshotViewListener(SnapshotProgressView view) {
		this.view = view;
		if (countInstances != 0) {
			SharedCounters.count++;
		}
	}
	
	@Override
	public void onUpdateTask(Object payload) {
		// The payload must be a List of steps; a raw cast is used, so element types are not
		// checked here.
		view.setSteps((List)payload);
		
	}

	@Override
	public void onCancel(Object payload) {
		// Cancel is shown as an ordinary step refresh, not a finish. A payload that is not a
		// ProgressStep throws ClassCastException.
		view.updateStep((ProgressStep)payload);
		
	}

	@Override
	public void onOperationCompleted(Object payload) {
		view.finishStep((ProgressStep)payload);
	}

	@Override
	public void onStarted(Object payload) {
		view.updateStep((ProgressStep)payload);
	}
	
	@Override
	public void onFailed(Object payload) {
		// Failure uses the same view call as completion, so the view cannot tell them apart
		// through this listener.
		view.finishStep((ProgressStep)payload);
	}
	
	@Override
	public void onUpdateProgress(Object payload) {
		view.updateStep((ProgressStep)payload);
		
	}
	
	@Override
	public void onUpdateDescription(Object payload) {
		view.updateStepDescription((ProgressStep)payload);
		
	}

}
