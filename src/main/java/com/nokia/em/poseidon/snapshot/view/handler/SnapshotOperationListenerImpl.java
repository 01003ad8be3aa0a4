/*
 * Turns snapshot operation progress into StepListener calls. Each operation's progress step is
 * looked up in a map supplied by the caller. Step-level callbacks go straight to the listener,
 * while starting an operation renames its step and refreshes it in the progress view.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;
import com.nokia.em.poseidon.frameworks.progress.step.StepListener;
import com.nokia.em.poseidon.frameworks.progress.step.StepProgress;
import com.nokia.em.poseidon.gui.snapshot.StepProgressController;
import com.nokia.em.poseidon.services.snapshot.operations.PSnapshotCommonOperation;

import java.util.List;
import java.util.Map;

public class SnapshotOperationListenerImpl implements SnapshotOperationListener {

    private StepListener progressListener;
    private Map<PSnapshotCommonOperation, ProgressStep> operationSteps;


    public SnapshotOperationListenerImpl(Map<PSnapshotCommonOperation, ProgressStep> operationSteps,
        StepListener progressListener) {
        this.progressListener = progressListener;
        // The map is kept by reference, so entries the caller adds after construction are still
        // found by startOperation.
        this.operationSteps = operationSteps;
    }


    @Override
    public void startOperation(PSnapshotCommonOperation operation) {
        // startOperation requires the listener to be a StepProgressController, because it needs
        // refreshStep; any other StepListener makes this cast throw ClassCastException.
        StepProgressController progressView = (StepProgressController)progressListener;
        // An operation that is not in the map yields a null step, and the following setName call
        // throws a NullPointerException.
        ProgressStep progressStep = operationSteps.get(operation);
        
        // The step is renamed before a new StepProgress wrapping it is built, so the refreshed
        // view shows the operation's name.
        progressStep.setName(operation.getName());

        progressView.refreshStep(new StepProgress(progressStep));
    }


    @Override
    public void addStep(StepProgress step) {
    	this.progressListener.stepStarted(step);
    }


    @Override
    public void completeStep(StepProgress step) {
    	this.progressListener.stepStarted(step);
    }


    @Override
    public void updateStep(StepProgress step) {
    	this.progressListener.stepStarted(step);
    }


    @Override
    public void removeStep(StepProgress step) {
    	this.progressListener.stepFinished(step);
    }


    @Override
    public void setSteps(List<ProgressStep> steps) {
    	// The whole list is passed to the listener in a single stepsAdded call.
    	this.progressListener.stepsAdded(steps);
    }
}
