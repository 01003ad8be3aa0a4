/*
 * Turns operation-listener callbacks into events sent through the static SnapshotListenerRegistry,
 * so this handler keeps no listener list of its own. Each callback wraps its argument in a
 * SnapshotEvent of one fixed type; the only state is the operation-to-step map read when an
 * operation starts.
 */
package com.nokia.em.poseidon.services.snapshot;

import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;
import com.nokia.em.poseidon.frameworks.progress.step.StepProgress;
import com.nokia.em.poseidon.services.snapshot.event.SnapshotEvent;
import com.nokia.em.poseidon.services.snapshot.event.SnapshotEvent.SnapshotEventType;
import com.nokia.em.poseidon.services.snapshot.observer.manager.SnapshotListenerRegistry;
import com.nokia.em.poseidon.services.snapshot.operations.PSnapshotCommonOperation;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotOperationListener;

import java.util.List;
import java.util.Map;

public class SnapshotProgressHandler implements SnapshotOperationListener {
	/**
	 * Filled by the caller; this class only reads it.
	 */
	private Map<PSnapshotCommonOperation, ProgressStep> steps;
	
	public SnapshotProgressHandler(Map<PSnapshotCommonOperation, ProgressStep> steps) {
		this.steps = steps;
	}

	@Override
	public void addStep(StepProgress step) {
		SnapshotListenerRegistry.dispatch(new SnapshotEvent(SnapshotEventType.UPDATE_PROGRESS,step));
	}

	@Override
	public void removeStep(StepProgress step) {
		SnapshotListenerRegistry.dispatch(new SnapshotEvent(SnapshotEventType.OPERATION_COMPLETED,step));
	}
	
	@Override
	public void setSteps(List<ProgressStep> progressSteps) {
		// The whole list travels in one UPDATE_TASK event.
		SnapshotListenerRegistry.dispatch(new SnapshotEvent(SnapshotEventType.UPDATE_TASK,progressSteps));
	}

	@Override
	public void updateStep(StepProgress step) {
		SnapshotListenerRegistry.dispatch(new SnapshotEvent(SnapshotEventType.STARTED,step));
	}

	@Override
	public void completeStep(StepProgress step) {
		SnapshotListenerRegistry.dispatch(new SnapshotEvent(SnapshotEventType.CANCEL,step));
	}
	
	@Override
	public void startOperation(PSnapshotCommonOperation operation) {
		// The operation must be a key of steps; otherwise step is null and setName throws
		// NullPointerException.
		ProgressStep step = steps.get(operation);
		// Renames the shared map entry in place, so later users of this step also see the
		// operation's name.
		step.setName(operation.getName());
		SnapshotListenerRegistry.dispatch(new SnapshotEvent(SnapshotEventType.UPDATE_DESCRIPTION,new StepProgress(step)));
	}

}
